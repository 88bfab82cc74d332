package unnamed;

import jaclib.memory.Stream;
import jaclib.memory.heap.NativeHeapBuffer;

final class Checksum {

	// Reads an unsigned big-endian 16-bit value.
	static int readUnsignedShort(int guard, Object[] buffer) {
		// Java evaluates the left read first, so the first byte is the high one: 0x12 then 0x34
		// give 0x1234.
		return ByteReader.read((byte) 0, buffer) << 8 | ByteReader.read((byte) 0, buffer);
	}

	// Hands a ground batch's colour stream to a vertex buffer of its own, four bytes a vertex, and makes the batch's
	// colour attribute of it.
	static void update(int guard, Object[] batch, int vertexCount) {
		((Stream) batch[4]).b();
		Object[] colours = VertexUploader.upload(4, vertexCount * 4, (NativeHeapBuffer) batch[6], (byte) 0, (Object[]) batch[9], false);
		// 5121 is GL_UNSIGNED_BYTE, one byte for each of the four components.
		batch[2] = AttribBinder.create(false, 5121, 0, colours, 4, new Object[3]);
	}
}
