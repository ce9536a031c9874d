/*
 * Holds one audit record and its link to the record logged before it. LogAudit builds an entry
 * with no parent, id or checksum. AuditChecks then sets the parent and checksum before the entry
 * is stored. During validation, the parent object is reattached from the stored parent id, because
 * the checksum covers the parent's checksum.
 */
package pt.taltazo.paperless.audit;

import java.util.Date;

/**
 * A log entry.
 * 
 * Used by audit system to produce an audit entry and to validate.
 * 
 * Note: Repository needs to store both entry.getParentId and entry.getChecksum.
 * 
 *
 */
public class LogAuditEntry {

	/**
	 * Only present in memory while a checksum is computed or checked; the stored link is parentId.
	 */
	private LogAuditEntry parent;
	private String parentId;
	private String id;
	private Date logtime;
	private String entity;
	private String user;
	private String device;
	private String ip;
	private String location;
	private String checksum;
	
	private LogAuditEntry(LogAuditEntry parent, String parentId, String entryId, Date logtime, String entity, String user, String device, String ip, String location, String checksum) {
		this.parent = parent;
		// A parent object, when given, wins over the passed id so the two cannot disagree.
		this.parentId = parent != null ? parent.getId() : parentId;
		this.id = entryId;
		this.logtime = logtime;
		this.entity = entity;
		this.user = user;
		this.device = device;
		this.ip = ip;
		this.location = location;
		this.checksum = checksum;
	}

	public LogAuditEntry(String parentId, String entryId, Date logtime, String entity, String user, String device, String ip, String location, String checksum) {
		this(null, parentId, entryId, logtime, entity, user, device, ip, location, checksum);
	}
	
	public LogAuditEntry setParent(LogAuditEntry parent) {
		this.parent = parent;
		// Passing null also clears parentId, making this entry a chain root whose hash has an
		// empty parent part.
		this.parentId = parent != null ? parent.getId() : null;
		return this;
	}
	
	public LogAuditEntry getParent() {
		return this.parent;
	}
	
	public String getParentId() {
		return this.parentId;
	}
	
	public String getId() {
		return this.id;
	}
	
	public Date getLogtime() {
		return this.logtime;
	}
	
	public String getEntity() {
		return this.entity;
	}
	
	public String getUser() {
		return this.user;
	}
	
	public String getDevice() {
		return this.device;
	}
	
	public String getIp() {
		return this.ip;
	}
	
	public String getLocation() {
		return this.location;
	}
	
	/**
	 * The checksum is set after the parent, because the hash depends on the parent's checksum.
	 */
	public LogAuditEntry setChecksum(String checksum) {
		this.checksum = checksum;
		return this;
	}
	
	public String getChecksum() {
		return this.checksum;
	}
}
