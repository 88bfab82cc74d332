package unnamed;

import jaggl.OpenGL;
import jaclib.memory.heap.NativeHeapBuffer;

final class VertexUploader {

	// A GL vertex buffer filled with length bytes of the memory, vertices of stride bytes: [0] its ints ([0] its id,
	// [1] its size, [2] the stride), [1] the memory.
	static Object[] upload(int stride, int length, NativeHeapBuffer memory, byte guard, Object[] context, boolean dynamic) {
		int[] id = new int[1];
		OpenGL.glGenBuffersARB(1, id, 0);
		// The new buffer stays bound after this returns.
		OpenGL.glBindBufferARB(34962, id[0]);
		// dynamic only picks the usage hint. GL copies length bytes from memory at this call, and
		// the record keeps memory as well.
		OpenGL.glBufferDataARB(34962, length, memory, dynamic ? 35048 : 35044);
		return new Object[] {new int[] {id[0], length, stride}, memory};
	}
}
