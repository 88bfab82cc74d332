package unnamed;

final class AttribBinder {

	// A vertex attribute in a GL vertex buffer: [0] its ints ([0] the component type, [1] its offset in a vertex,
	// [2] its component count), [1] the buffer.
	static Object[] create(boolean flag, int type, int offset, Object[] buffer, int size, Object[] holder) {
		// The flag is unused. The holder is filled in place and returned.
		holder[0] = new int[] {type, offset, size};
		holder[1] = buffer;
		return holder;
	}
}
