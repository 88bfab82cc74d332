package unnamed;

// Only what ResourceLoader2.pushFlag calls: whether a field is set.
final class FlagChecker {

	static boolean check(Object field, int guard) {
		return field != null;
	}
}
