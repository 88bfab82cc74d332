package unnamed;

import jaggl.OpenGL;

final class BufferAllocator {

	// A new 26-slot record with the two int fields that SpriteRenderer2.newBuffer sets at [5] and [9].
	static Object[] allocate(boolean flag, Object[] holder) {
		// Ten ints each. The flag is unused.
		holder[5] = new int[10];
		holder[9] = new int[10];
		return holder;
	}

	// A GL index buffer of length bytes of the data (of none yet where it is null), indices of the type: [0] its ints
	// ([0] its id, [1] its size, [2] the type).
	static Object[] createIndexBuffer(byte[] data, int type, int length, Object[] holder, byte guard, Object[] context) {
		int[] id = new int[1];
		OpenGL.glGenBuffersARB(1, id, 0);
		// The id comes from glGenBuffersARB, and the size starts at 0 before the upload.
		holder[0] = new int[] {id[0], 0, type};
		IndexUploader.upload(0, data, holder, length, type);
		return holder;
	}
}
