package unnamed;

// The type of the message that takes a name off NameTable's list; its values are lost.
final class PacketTypes {
	/**
	 * Null until set, and nothing here gives it a value.
	 */
	static Object[] removeName;
}
