package unnamed;

final class Loader {

	// The number of the archive's group of the name (see ArchiveIndex.find), or -1.
	static int getGroupId(int guard, String name, Object[] archive) {
		// Found by String.hashCode, so two names with equal hashes find the same entry.
		int[] entry = ArchiveIndex.find(archive, -1, name.hashCode());
		return entry == null ? -1 : entry[0];
	}
}
