package unnamed;

// Whether a field is set, as ResourceLoader2.pushFlag asks it.
final class FlagChecker {

	static boolean check(Object field, int guard) {
		// The guard is ignored; any non-null field counts as set.
		return field != null;
	}
}
