package unnamed;

/**
 * Every other slot is left as it is, and entry[0] and entry[2] must already exist.
 */
final class EntryDefaults {

	// A new emitter record: no emission owed, no live particles, not stopping.
	static void apply(int guard, Object[] entry) {
		((int[]) entry[0])[3] = 0;
		((int[]) entry[0])[6] = 0;
		((boolean[]) entry[2])[1] = false;
	}
}
