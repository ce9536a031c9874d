/*
 * Computes and checks the MD5 checksums that chain audit entries together. addEntry makes the
 * repository's latest entry the new entry's parent, hashes the entry's fields with the parent's
 * checksum and a fixed salt, then stores it. validate loads an entry and its parent, recomputes
 * that hash and compares it with the stored one. In recursive mode it then walks up through each
 * parent until it reaches an entry with no parent.
 */
package pt.taltazo.paperless.audit.internal;

import java.text.SimpleDateFormat;

import org.apache.commons.codec.digest.DigestUtils;

import pt.taltazo.paperless.audit.ILogRepository;
import pt.taltazo.paperless.audit.LogAuditEntry;
import pt.taltazo.paperless.audit.exceptions.LogAuditException;

/**
 * Internal checksum generator and validator.
 * 
 */
public final class AuditChecks {
	
	private static final int[] evenChars = new int[] {'S','A','L','T','_','P','L','A','C','E','H','O','L','D','E','R'};
	private static final int[] oddChars  = new int[] {'K','E','Y','_','P','L','A','C','E','H','O','L','D','E','R','_'};

	public static void addEntry(ILogRepository repository, LogAuditEntry entry) throws LogAuditException {
		LogAuditEntry parent = repository.getLast();
		entry.setParent(parent);
		String checksum = DigestUtils.md5Hex(buildData(entry));
		entry.setChecksum(checksum);
		repository.store(entry);
	}
	
	public static void validate(ILogRepository repository, String id, boolean recursive) throws LogAuditException {
		try {
			LogAuditEntry entry = repository.get(id);
			do {
				if(entry == null)
					throw new LogAuditException("No entry with id: " + id);
				
				// The parent must be reloaded, because buildData reads its checksum; a root entry
				// hashes with an empty parent part.
				if(entry.getParentId() != null)
					entry.setParent(repository.get(entry.getParentId()));
				
				String computedChecksum = DigestUtils.md5Hex(buildData(entry));
				if(!computedChecksum.equals(entry.getChecksum()))
					throw new LogAuditException("Entry failed checksum for entry: " + entry.getId());
				entry = entry.getParent();
			} while(entry != null && recursive);
		} catch(LogAuditException logAuditException) {
			// Validation failures pass through unchanged; any other error, such as from the
			// repository, is wrapped below.
			throw logAuditException;
		} catch(Throwable t) {
			throw new LogAuditException("Failed to retrieve entry from log audit.", t);
		}
	}
	
	private static String buildData(LogAuditEntry entry) {
		// Fields are joined with no separator and nulls become empty text. The time is cut to the
		// second in the default time zone, so changing any of this breaks every stored checksum.
		return	new SimpleDateFormat("yyyyMMddHHmmss").format(entry.getLogtime()) + 
				(entry.getEntity() != null ? entry.getEntity() : "") +
				(entry.getUser() != null ? entry.getUser() : "") +
				(entry.getDevice() != null ? entry.getDevice() : "") +
				(entry.getIp() != null ? entry.getIp() : "") +
				(entry.getLocation() != null ? entry.getLocation() : "") +
				(entry.getParent() != null ? entry.getParent().getChecksum() : "") +
				salt();
	}
	
	// Builds the salt by interleaving the even and odd character tables.
	private static String salt() {
		char[] cs= new char[32];
		int j = 0;
        for(int i=0; i<32; i++) {
            // Even i reads evenChars[i/2] and odd i reads oddChars[i/2]; for example i=3 takes
            // oddChars[1]. The 32 steps use all 16 slots of each table.
            cs[j++]=(char)(i % 2 <= 0 ? evenChars[i/2] : oddChars[i/2]);
        }
        return new String(cs); 
	}
}
