package unnamed;

final class BlockBuffer {

	// The shared work array of the bzip2 inverse transform; Bzip2Decoder allocates it on first use.
	static int[] tt;

	// SpriteRenderer2.renderRows writes an index and two values it pops into a record; no caller shows how.
	static void write(Object[] buffer, short first, byte guard, int index, short second) {
	}

	// The variant of a loc definition (see DefinitionTable) that the state table picks: the value there of its
	// variable ([0][2]) indexes its variants ([17]), -1 among them for none. One without variants stands for itself.
	static Object[] resolve(Object[] definition, int[] table, int guard) {
		int[] variants = (int[]) definition[17];
		if (variants == null) {
			return definition;
		}
		// The table needs an entry for the variable, and the variants need one for that value.
		int id = variants[table[((int[]) definition[0])[2]]];
		// The variant is looked up through the loader kept in the definition's [2].
		return id == -1 ? null : Definition.lookup(id, (Object[]) definition[2], guard);
	}
}
