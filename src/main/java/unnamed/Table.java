package unnamed;

final class Table {

	// The numbers of the group's files in the archive's index (see ArchiveIndex.find), or null.
	static int[] getFileIds(int group, Object[] archive, byte guard) {
		int[] entry = ArchiveIndex.find(archive, group, 0);
		if (entry == null) {
			return null;
		}
		// The entry holds pairs, with the file numbers at the odd indexes. {a, 5, b, 9} gives {5,
		// 9}.
		int[] files = new int[entry.length / 2];
		for (int index = 0; index < files.length; index++) {
			files[index] = entry[1 + index * 2];
		}
		return files;
	}
}
