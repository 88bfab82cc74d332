package unnamed;

// The width in PacketHandler's data record, as getWidth reads it, beside the height getHeight reads.
final class StateReader {

	static int readInt(Object[] data, int factor) {
		// The width is at [1][0][2] of the record. The factor multiplies it in int arithmetic,
		// which can wrap.
		return ((int[]) ((Object[]) data[1])[0])[2] * factor;
	}
}
