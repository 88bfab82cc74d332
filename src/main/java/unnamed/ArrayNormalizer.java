package unnamed;

import java.util.Arrays;

final class ArrayNormalizer {

	// Empties a shadow mask's cells (GlMatrix says its layout) for reuse.
	static void clear(Object[] mask, byte guard) {
		// Only the byte cells in [1] are reset. The sizes in [0] stay as they were.
		Arrays.fill((byte[]) mask[1], (byte) 0);
	}
}
