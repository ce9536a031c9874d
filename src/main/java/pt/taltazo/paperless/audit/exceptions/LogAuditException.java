/*
 * Checked exception for any audit failure: a failed store, a missing entry or a checksum mismatch.
 * It can wrap the underlying cause.
 */
package pt.taltazo.paperless.audit.exceptions;

/**
 * Exception to be used when audit fails.
 * 
 */
public class LogAuditException extends Exception {

	public LogAuditException() {}
	
	public LogAuditException(String message) {
		super(message);
	}
	
	public LogAuditException(Throwable t) {
		super(t);
	}
	
	public LogAuditException(String message, Throwable t) {
		super(message, t);
	}
}
