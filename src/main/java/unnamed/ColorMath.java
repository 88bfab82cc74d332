package unnamed;

final class ColorMath {

	// The 16-bit colour (see ColorTable) of a hue, saturation and lightness of 0 to 255 each.
	static int packHsl(int hue, int guard, int saturation, int lightness) {
		// Low bits are dropped: 255, 255, 255 give 63 << 10 | 7 << 7 | 127 = 65535.
		return (hue >> 2) << 10 | (saturation >> 5) << 7 | lightness >> 1;
	}
}
