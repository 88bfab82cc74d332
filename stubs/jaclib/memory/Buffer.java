// Stand-in for the maker's native-memory library (jaclib): a block of memory, here held in a Java array.
// Only the members the program calls.
package jaclib.memory;

public interface Buffer {

	// Its size in bytes.
	int a();

	// Copies length bytes of source from sourceOffset into the block at offset.
	void a(byte[] source, int sourceOffset, int offset, int length);
}
