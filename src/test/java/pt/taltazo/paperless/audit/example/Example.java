package pt.taltazo.paperless.audit.example;

import pt.taltazo.paperless.audit.LogAudit;
import pt.taltazo.paperless.audit.LogAuditEntry;
import pt.taltazo.paperless.audit.exceptions.LogAuditException;

/**
 * Logs one entry for each argument, prints the stored chain, then validates
 * the last entry with its parents and an unknown id.
 * 
 */
public class Example {

	public static void main(String[] args) throws LogAuditException {
		InMemoryLogRepository repository = new InMemoryLogRepository();
		LogAudit audit = new LogAudit(repository);
		for(String entity : args)
			audit.log(entity, System.getProperty("user.name"), "example", null, null);
		
		for(LogAuditEntry entry : repository.entries.values())
			System.out.println("id " + entry.getId() + ", parent " + entry.getParentId() + ", checksum " + entry.getChecksum());
		
		// With no arguments nothing is logged, getLast returns null and a null id is validated.
		LogAuditEntry last = repository.getLast();
		validate(audit, last != null ? last.getId() : null);
		validate(audit, "unknown");
	}
	
	/**
	 * Failures are printed rather than thrown, so the second check still runs.
	 */
	private static void validate(LogAudit audit, String id) {
		try {
			audit.validate(id, true);
			System.out.println(id + ": valid");
		} catch(LogAuditException e) {
			System.out.println(id + ": " + e.getMessage());
		}
	}
}
