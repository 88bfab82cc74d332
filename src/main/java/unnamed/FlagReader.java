package unnamed;

// Only what CommandHandler.checkFlag calls: the flag that the direct path reads from its record.
final class FlagReader {

	static boolean check(byte guard, Object[] flags) {
		return ((boolean[]) flags[0])[20];
	}
}
