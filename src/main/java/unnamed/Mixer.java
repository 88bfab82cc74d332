package unnamed;

// Only what OpcodeHandler.processRecord and WorldMapRenderer name.
final class Mixer {

	static void mix(Object[] source, byte guard, Object[] record) {
	}

	// The 16-bit colour shaded by scale / 128 as LightAdjuster.adjust shades it, up to the lightness 126.
	static int mix(int scale, int color, int guard) {
		return LightAdjuster.adjust(color, scale, 126);
	}
}
