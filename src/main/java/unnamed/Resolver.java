package unnamed;

final class Resolver {

	// The file of the name in the group of the name (see ArchiveIndex.find), or null.
	static byte[] getFile(Object[] archive, String group, String file, int guard) {
		int[] entry = ArchiveIndex.find(archive, -1, group.hashCode());
		// entry holds the group id at [0], then pairs of file id and name hash.
		for (int at = 1; entry != null && at < entry.length; at += 2) {
			// Two names can share a String.hashCode, so the first pair with a matching hash wins.
			if (entry[at + 1] == file.hashCode()) {
				return ArchiveReader.read(entry[0], (byte) 0, entry[at], archive);
			}
		}
		return null;
	}

	// The record of a toolkit surface that can be attached to a framebuffer; null for none.
	static Object[] resolve(int guard, PacketHandler surface) {
		return surface == null ? null : surface.data;
	}
}
