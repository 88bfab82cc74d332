package unnamed;

final class ArchiveIndex {

	// Whether the archive can hold the file: the group is in its index, and the file in the group once unpacked.
	static boolean isValid(int group, Object[] archive, int file, int guard) {
		Object[][] files = (Object[][]) archive[1];
		// A group not unpacked yet (null) accepts any non-negative file. ArchiveReader.read checks
		// the file again once the group is unpacked.
		return group >= 0 && group < files.length && file >= 0 && (files[group] == null || file < files[group].length);
	}

	// The names of an archive's groups and files, kept in its group 255: for each named group its number (2 bytes),
	// its name's hash (4 bytes, String.hashCode) and its file count (2 bytes), then each file's number (2 bytes) and
	// its name's hash (4 bytes). This is the entry of the group of the number, or where the number is -1 of the name's
	// hash: the group's number, then a number and a hash a file; null when the index has none.
	static int[] find(Object[] archive, int group, int nameHash) {
		// The names are file 0 of group 255.
		byte[] index = ArchiveReader.read(255, (byte) 0, 0, archive);
		if (index == null) {
			return null;
		}
		Object[] buffer = ObjectArrayFactory.create(new Object[3], -2097, index);
		// The position is stored scaled, and multiplying by -661522447 gives the byte offset back.
		while (((int[]) buffer[0])[0] * -661522447 < index.length) {
			int number = Checksum.readUnsignedShort(0, buffer);
			int hash = FrameFactory.readInt(0, buffer);
			// Room for the group number plus one number and hash pair for each file.
			int[] entry = new int[1 + 2 * Checksum.readUnsignedShort(0, buffer)];
			entry[0] = number;
			for (int at = 1; at < entry.length; at += 2) {
				entry[at] = Checksum.readUnsignedShort(0, buffer);
				entry[at + 1] = FrameFactory.readInt(0, buffer);
			}
			// With group -1 the name hash picks the entry. Otherwise the group number picks it.
			if (group == -1 ? hash == nameHash : number == group) {
				return entry;
			}
		}
		return null;
	}
}
