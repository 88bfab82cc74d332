package unnamed;

final class Descriptor {

	// The sizes of a surface record (PacketHandler says where they are).
	static Dimensioned from(int guard, Object[] surface) {
		// Each call makes a new wrapper over the same surface record.
		return new PacketHandler(surface);
	}
}
