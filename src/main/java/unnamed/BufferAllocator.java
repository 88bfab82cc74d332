package unnamed;

final class BufferAllocator {

	// A new 26-slot record with the two int fields that SpriteRenderer2.newBuffer sets at [5] and [9].
	static Object[] allocate(boolean flag, Object[] holder) {
		holder[5] = new int[10];
		holder[9] = new int[10];
		return holder;
	}
}
