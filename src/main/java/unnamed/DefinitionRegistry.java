package unnamed;

final class DefinitionRegistry {

	// The index in ParticleTemplates.entries of each effector template id.
	static IntObjectMap definitions = new IntObjectMap(64);

	// Copies a record's slots into the holder; int fields get their own copy, so changing them leaves the source.
	static Object[] copy(Object[] source, Object[] holder, int guard) {
		// The holder must be at least as long as the source.
		for (int index = 0; index < source.length; ++index) {
			// Only int arrays are cloned; other arrays and objects stay shared with the source.
			holder[index] = source[index] instanceof int[] ? ((int[]) source[index]).clone() : source[index];
		}
		return holder;
	}

	// Writes the text into the buffer, a byte a character, and a closing 0.
	static void put(Object[] buffer, int guard, String text) {
		for (int index = 0; index < text.length(); index++) {
			ByteEmitter.write(buffer, text.charAt(index), (byte) -70);
		}
		// The closing 0 ends the text; each char goes to ByteEmitter.write as it is.
		ByteEmitter.write(buffer, 0, (byte) -70);
	}
}
