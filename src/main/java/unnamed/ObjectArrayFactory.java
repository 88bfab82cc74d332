package unnamed;

final class ObjectArrayFactory {

	// Wraps bytes as a buffer record: [0] the position (stored times -2036852463), [1] the bytes.
	static Object[] create(Object[] holder, int guard, byte[] data) {
		// A fresh position cell means reading starts at 0, and the bytes are not copied.
		holder[0] = new int[1];
		holder[1] = data;
		return holder;
	}
}
