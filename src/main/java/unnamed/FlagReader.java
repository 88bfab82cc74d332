package unnamed;

// CommandHandler.checkFlag's other path: the flag that its direct path reads from the record.
final class FlagReader {

	static boolean check(byte guard, Object[] flags) {
		// Throws unless flags[0] is a boolean array of at least 21 entries.
		return ((boolean[]) flags[0])[20];
	}
}
