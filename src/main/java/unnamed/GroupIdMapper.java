package unnamed;

final class GroupIdMapper {

	// The archive group of a definition id: 256 definitions a group.
	static int map(int id, int guard) {
		// An unsigned shift, so id 0x1234 is group 0x12 and a negative id maps to a large positive
		// group.
		return id >>> 8;
	}
}
