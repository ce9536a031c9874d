package pt.taltazo.paperless.audit;

import java.util.Date;

import pt.taltazo.paperless.audit.internal.AuditChecks;
import pt.taltazo.paperless.audit.exceptions.LogAuditException;

/**
 * Provides log audit.
 * 
 * It registers logs that can be validated with a final checksum.
 * 
 * Entries are chained to their parent entry through the checksum.
 * 
 */
public class LogAudit {

	private ILogRepository repository;
	
	public LogAudit(ILogRepository repo) {
		this.repository = repo;
	}
	
	/**
	 * Log an entry.
	 * 
	 * @param entity	data about an entity you want to log. 
	 * 
	 * @throws LogAuditException In case of audit system failure.
	 */
	public void log(String entity, String user, String device, String ip, String location) throws LogAuditException {
		// AuditChecks.addEntry fills in the parent and checksum from the repository's last entry;
		// the id stays null here.
		AuditChecks.addEntry(this.repository, new LogAuditEntry(null, null, new Date(), entity, user, device, ip, location, null));
	}
	
	/**
	 * Validate an entry with its checksum
	 * 
	 * @param id	id of the entry to validate.
	 * 
	 * @throws LogAuditException In case of failed validation throws a LogAuditException.
	 */
	public void validate(final String id) throws LogAuditException {
		this.validate(id, false);
	}	
	
	/**
	 * Validate an entry with its checksum and all its parent entries optionally.
	 * 
	 * @param id			id of the entry to validate.
	 * @param recursive		if true all parent entries also get validated (default is false)
	 * 
	 * @throws LogAuditException In case of failed validation throws a LogAuditException.
	 */
	public void validate(final String id, boolean recursive) throws LogAuditException {
		// Even without recursion the parent is read, since each checksum covers the parent's
		// checksum; a missing entry fails validation.
		AuditChecks.validate(this.repository, id, recursive);
	}
	

}
