// Stand-in for the maker's native-memory library (jaclib): the heap that buffers are taken from, here Java
// arrays. Only the members the program calls.
package jaclib.memory.heap;

public final class NativeHeap {

	// A buffer of size bytes (the flag is not heeded on Java arrays).
	public NativeHeapBuffer a(int size, boolean flag) {
		return new NativeHeapBuffer(size);
	}
}
