/*
 * Holds a jaclib native Buffer, allocated from the NativeHeap at slot 54 of a shared heap array,
 * and copies byte data into it.
 */
package unnamed;

import jaclib.memory.Buffer;
import jaclib.memory.heap.NativeHeap;

class NativeBuffer {

	private Object[] heap;
	Buffer buffer;


	NativeBuffer(Object[] heap, Buffer buffer) {
		this.heap = heap;
		this.buffer = buffer;
	}

	NativeBuffer(Object[] heap, byte[] data, int length) {
		this.heap = heap;
		this.buffer = ((NativeHeap) this.heap[54]).a(length, false);
		if (data != null) {
			this.buffer.a(data, 0, 0, length);
		}

	}

	final void write(byte[] dataBytes, int length) {
		// A new buffer is allocated only when there is none or it is smaller than length. A larger
		// existing buffer is reused.
		if (this.buffer == null || this.buffer.a() < length) {
			this.buffer = ((NativeHeap) this.heap[54]).a(length, false);
		}

		this.buffer.a(dataBytes, 0, 0, length);
	}

}
