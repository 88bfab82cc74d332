package unnamed;

import jaggl.OpenGL;

final class BufferBinder {

	// A GL vertex buffer of length bytes of the data, vertices of stride bytes (VertexUploader says its layout).
	static Object[] create(boolean dynamic, byte[] data, byte guard, Object[] context, int length, int stride) {
		int[] id = new int[1];
		OpenGL.glGenBuffersARB(1, id, 0);
		OpenGL.glBindBufferARB(34962, id[0]);
		// 34962 is the array buffer. dynamic picks dynamic draw (35048), otherwise static draw
		// (35044).
		OpenGL.glBufferDataARB(34962, length, data, 0, dynamic ? 35048 : 35044);
		return new Object[] {new int[] {id[0], length, stride}};
	}
}
