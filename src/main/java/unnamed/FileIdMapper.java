package unnamed;

final class FileIdMapper {

	// The file of a definition id within its group.
	static int map(int id, int guard) {
		// The low eight bits: id 0x1234 is file 0x34 of group 0x12.
		return id & 0xff;
	}
}
