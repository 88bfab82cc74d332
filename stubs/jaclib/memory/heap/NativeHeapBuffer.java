// Stand-in for the maker's native-memory library (jaclib): a buffer taken from a NativeHeap, on a Java
// array. Only the members the program calls.
package jaclib.memory.heap;

import jaclib.memory.Buffer;

public final class NativeHeapBuffer implements Buffer {
	byte[] data;

	NativeHeapBuffer(int size) {
		this.data = new byte[size];
	}

	public int a() {
		return this.data.length;
	}

	public void a(byte[] source, int sourceOffset, int offset, int length) {
		System.arraycopy(source, sourceOffset, this.data, offset, length);
	}

	// Gives the memory back; the buffer is empty after.
	public void c() {
		this.data = new byte[0];
	}
}
