package unnamed;

import jaggl.OpenGL;

final class IndexUploader {

	// Fills a GL index buffer (BufferAllocator.createIndexBuffer says its layout) with length bytes of the data.
	static void upload(int guard, byte[] data, Object[] indices, int length, int type) {
		OpenGL.glBindBufferARB(34963, ((int[]) indices[0])[0]);
		// 34963 is GL_ELEMENT_ARRAY_BUFFER and 35040 GL_STREAM_DRAW; [1] and [2] keep the length
		// and index type for IndexedDraw.
		OpenGL.glBufferDataARB(34963, length, data, 0, 35040);
		((int[]) indices[0])[1] = length;
		((int[]) indices[0])[2] = type;
	}
}
