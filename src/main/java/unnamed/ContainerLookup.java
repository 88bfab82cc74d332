package unnamed;

// The containers of items, each under its id, those of the flag kept apart: [0] the count of each item, [1] the
// item ids (ScoreCalculator.totalParam reads them). The server fills them; its part is not in the program.
final class ContainerLookup {
	static IntObjectMap containers = new IntObjectMap(64);

	static Object[] find(int id, int guard, boolean flag) {
		// Bit 32 keeps flagged ids apart from plain ones: id 5 becomes 4294967301.
		ObjectArrayHolder node = (ObjectArrayHolder) containers.find(flag ? id | 1L << 32 : id);
		return node == null ? null : node.values;
	}
}
