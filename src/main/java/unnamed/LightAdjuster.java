package unnamed;

final class LightAdjuster {

	// The 16-bit colour with its lightness scaled by scale / 128 and kept in 2..max, as TerrainRenderer shades its own.
	static int adjust(int color, int scale, int max) {
		// Lightness is the low 7 bits: 64 scaled by 192 gives 96.
		int lightness = (color & 127) * scale >> 7;
		return color & 0xff80 | Math.max(2, Math.min(max, lightness));
	}
}
