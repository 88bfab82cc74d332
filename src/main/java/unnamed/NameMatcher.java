package unnamed;

final class NameMatcher {

	// Whether two names are one: their compared forms (NameUtil.normalize) are equal.
	static boolean matches(int guard, String normalized, String otherNormalized, String name, String other) {
		// name and other are never read, and a null first form throws NullPointerException.
		return normalized.equals(otherNormalized);
	}
}
