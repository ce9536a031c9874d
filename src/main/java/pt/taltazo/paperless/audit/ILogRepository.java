/*
 * Storage for audit entries: it saves them, finds one by id, and returns the latest entry to
 * become the parent of a new one.
 */
package pt.taltazo.paperless.audit;

import pt.taltazo.paperless.audit.exceptions.LogAuditException;

public interface ILogRepository {
	
	void store(LogAuditEntry entry) throws LogAuditException;
	
	LogAuditEntry get(String id);
	
	LogAuditEntry getLast();
	
}
