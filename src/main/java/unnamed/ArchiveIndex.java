package unnamed;

final class ArchiveIndex {

	// Whether the archive can hold the file: the group is in its index, and the file in the group once unpacked.
	static boolean isValid(int group, Object[] archive, int file, int guard) {
		Object[][] files = (Object[][]) archive[1];
		return group >= 0 && group < files.length && file >= 0 && (files[group] == null || file < files[group].length);
	}
}
