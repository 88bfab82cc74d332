package unnamed;

final class ColorTable {

	// The RGB colour of each 16-bit colour hue << 10 | saturation << 7 | lightness: 64 hues, 8 saturations and 128
	// lightnesses, each taken at the middle of its step but lightness at its start.
	static final int[] hslToRgb = new int[65536];

	static {
		for (int hsl = 0; hsl < 65536; hsl++) {
			// The + 0.5 takes the middle of each hue or saturation step: hue 0 becomes 0.5 / 64.
			double hue = ((hsl >> 10) + 0.5) / 64.0;
			double saturation = ((hsl >> 7 & 7) + 0.5) / 8.0;
			double lightness = (hsl & 127) / 128.0;
			double high = lightness < 0.5 ? lightness * (1.0 + saturation) : lightness + saturation - lightness * saturation;
			double low = 2.0 * lightness - high;
			hslToRgb[hsl] = channel(low, high, hue + 1.0 / 3.0) << 16 | channel(low, high, hue) << 8 | channel(low, high, hue - 1.0 / 3.0);
		}
	}

	private static int channel(double low, double high, double hue) {
		// Wraps the shifted hue back into 0 to 1, for the hues shifted a third either way.
		hue = hue < 0.0 ? hue + 1.0 : hue > 1.0 ? hue - 1.0 : hue;
		double value = hue < 1.0 / 6.0 ? low + (high - low) * 6.0 * hue : hue < 0.5 ? high : hue < 2.0 / 3.0 ? low + (high - low) * (2.0 / 3.0 - hue) * 6.0 : low;
		// The + 0.5 rounds to the nearest value, so each channel stays within 0 to 255.
		return (int) (value * 255.0 + 0.5);
	}
}
