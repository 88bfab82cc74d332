package unnamed;

final class ListEntries {
	// A note for each name of NameTable's list.
	static String[] details;

	// A message of the type to the server: [0] its type, [1] the connection's cipher, [3] the byte buffer of its body.
	static Object[] createMessage(Object type, int guard, Object[] cipher) {
		// Slot [2] stays null; the body buffer holds 260 bytes.
		return new Object[] {type, cipher, null, ObjectArrayFactory.create(new Object[3], 0, new byte[260])};
	}
}
