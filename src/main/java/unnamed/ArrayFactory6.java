package unnamed;

final class ArrayFactory6 {

	// A new ground cell of the level: slot 2's first byte is the plane it stands for.
	static Object[] create(byte guard, int level, Object[] cell) {
		// Only the low byte of the level is kept.
		cell[2] = new byte[] { (byte) level };
		return cell;
	}
}
