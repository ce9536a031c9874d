/*
 * Tests LogAudit against the in-memory repository, whose ids run "1", "2", "3" in the order
 * entries are stored. Each test logs entries through the audit, then reads or alters the stored
 * copies directly to check parent links, checksum validation of one entry or of a whole chain, and
 * how repository exceptions are wrapped. The fields belong to each test instance, so every test
 * starts with an empty repository.
 */
package pt.taltazo.paperless.audit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

import pt.taltazo.paperless.audit.example.InMemoryLogRepository;
import pt.taltazo.paperless.audit.exceptions.LogAuditException;

public class LogAuditTest {

	private final InMemoryLogRepository repository = new InMemoryLogRepository();
	private final LogAudit audit = new LogAudit(this.repository);
	
	@Test
	public void logChainsEachEntryToThePreviousOne() throws LogAuditException {
		this.audit.log("first", "user", "device", "ip", "location");
		this.audit.log("second", "user", "device", "ip", "location");
		// Null user, device, ip and location are accepted, and the entry is still chained.
		this.audit.log("third", null, null, null, null);
		
		// The first entry has no earlier one, so its parent stays null.
		assertNull(this.repository.get("1").getParentId());
		assertEquals("1", this.repository.get("2").getParentId());
		assertEquals("2", this.repository.get("3").getParentId());
	}
	
	@Test
	public void validateChecksOneEntry() throws LogAuditException {
		this.audit.log("first", "user", "device", "ip", "location");
		this.audit.validate("1");
		
		changeEntity("1");
		assertFails("1", false, "Entry failed checksum for entry: 1");
		assertFails("2", false, "No entry with id: 2");
	}
	
	@Test
	public void validateWithParentsChecksTheWholeChain() throws LogAuditException {
		this.audit.log("first", "user", "device", "ip", "location");
		this.audit.log("second", "user", "device", "ip", "location");
		this.audit.log("third", "user", "device", "ip", "location");
		this.audit.validate("3", true);
		
		changeEntity("1");
		// Without the recursive flag only entry 3 is checked, so the altered entry 1 goes
		// unnoticed here.
		this.audit.validate("3");
		assertFails("3", true, "Entry failed checksum for entry: 1");
	}
	
	@Test
	public void repositoryFailureBecomesLogAuditException() throws LogAuditException {
		final RuntimeException failure = new IllegalStateException("repository down");
		LogAudit failing = new LogAudit(new InMemoryLogRepository() {
			@Override
			public LogAuditEntry get(String id) {
				// Only get fails, so the log call below still stores through the inherited store.
				throw failure;
			}
		});
		failing.log("first", "user", "device", "ip", "location");
		try {
			failing.validate("1");
			fail("validate should throw");
		} catch(LogAuditException e) {
			// The repository's exception is kept as the cause.
			assertEquals(failure, e.getCause());
		}
	}
	
	/**
	 * Puts in a copy with a different entity but the old checksum, so that entry no longer matches
	 * its checksum.
	 */
	private void changeEntity(String id) {
		LogAuditEntry e = this.repository.get(id);
		this.repository.entries.put(id, new LogAuditEntry(e.getParentId(), id, e.getLogtime(), "changed", e.getUser(), e.getDevice(), e.getIp(), e.getLocation(), e.getChecksum()));
	}
	
	private void assertFails(String id, boolean recursive, String message) {
		try {
			this.audit.validate(id, recursive);
			fail("validate should throw");
		} catch(LogAuditException e) {
			assertEquals(message, e.getMessage());
		}
	}
}
