package unnamed;

final class NameUtil {

	// The form in which names are compared: trimmed and in lower case; null where nothing is left.
	static String normalize(int guard, String name) {
		// toLowerCase uses the default locale, and a null name throws.
		String normalized = name.trim().toLowerCase();
		return normalized.isEmpty() ? null : normalized;
	}
}
