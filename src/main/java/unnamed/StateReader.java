package unnamed;

// Only what PacketHandler.getWidth calls: the width in its data record, beside the height getHeight reads.
final class StateReader {

	static int readInt(Object[] data, int factor) {
		return ((int[]) ((Object[]) data[1])[0])[2] * factor;
	}
}
