package unnamed;

final class FrameFactory {

	// A new definition entry: [0] its int fields, [1] its flags, as PacketHandler.decodeOpcode fills them.
	static Object[] create(Object[] holder, byte guard) {
		holder[0] = new int[5];
		holder[1] = new boolean[2];
		return holder;
	}

	// Reads a big-endian 32-bit value.
	static int readInt(int guard, Object[] buffer) {
		// Java evaluates operands left to right, so the first short read becomes the high half.
		return Checksum.readUnsignedShort(0, buffer) << 16 | Checksum.readUnsignedShort(0, buffer);
	}
}
