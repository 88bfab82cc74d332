// Stand-in for the maker's native-memory library (jaclib): a writer over a Buffer. It writes into its own
// array from the position on and hands the bytes to the buffer on b(), up to the furthest one written. Only the
// members the program calls.
package jaclib.memory;

public final class Stream {
	private final Buffer buffer;
	private final byte[] bytes;
	private int position;
	private int end;

	public Stream(Buffer buffer) {
		this.buffer = buffer;
		this.bytes = new byte[buffer.a()];
	}

	// Moves the position to offset.
	public void b(int offset) {
		this.position = offset;
	}

	// One byte.
	public void d(int value) {
		this.bytes[this.position++] = (byte) value;
		this.end = Math.max(this.end, this.position);
	}

	// A float, most significant byte first.
	public void b(float value) {
		int bits = Float.floatToRawIntBits(value);
		this.d(bits >> 24);
		this.d(bits >> 16);
		this.d(bits >> 8);
		this.d(bits);
	}

	// A float, least significant byte first.
	public void a(float value) {
		int bits = Float.floatToRawIntBits(value);
		this.d(bits);
		this.d(bits >> 8);
		this.d(bits >> 16);
		this.d(bits >> 24);
	}

	// Hands what was written, up to the furthest byte, to the buffer.
	public void b() {
		this.buffer.a(this.bytes, 0, 0, this.end);
	}

	// The position: the count of bytes written from the start.
	public int a() {
		return this.position;
	}
}
