package pt.taltazo.paperless.audit.example;

import java.util.LinkedHashMap;
import java.util.Map;

import pt.taltazo.paperless.audit.ILogRepository;
import pt.taltazo.paperless.audit.LogAuditEntry;

/**
 * Example repository that keeps entries in memory.
 * 
 * It stores a copy of each entry, with its parent id and checksum, under the next id: "1", "2", ...
 * 
 */
public class InMemoryLogRepository implements ILogRepository {

	/** Stored entries by id, in the order they were stored. */
	public final Map<String, LogAuditEntry> entries = new LinkedHashMap<>();
	/**
	 * Points at the stored copy; replacing an entry directly in the map does not update it.
	 */
	private LogAuditEntry last;
	
	@Override
	public void store(LogAuditEntry entry) {
		// Ids follow the map size, giving "1", "2", ... as long as entries are only added through
		// store.
		String id = String.valueOf(this.entries.size() + 1);
		this.last = new LogAuditEntry(entry.getParentId(), id, entry.getLogtime(), entry.getEntity(), entry.getUser(), entry.getDevice(), entry.getIp(), entry.getLocation(), entry.getChecksum());
		this.entries.put(id, this.last);
	}
	
	@Override
	public LogAuditEntry get(String id) {
		return this.entries.get(id);
	}
	
	@Override
	public LogAuditEntry getLast() {
		return this.last;
	}
}
