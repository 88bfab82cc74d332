package unnamed;

import java.util.Arrays;

final class ArrayMatcher {

	// Whether two records hold the same values, arrays in them compared by their contents.
	static boolean matches(Object[] first, byte guard, Object[] second) {
		// Also true when both are null. Nested arrays are compared by content, at any depth.
		return Arrays.deepEquals(first, second);
	}
}
