package unnamed;

final class ColorTable {

	// The RGB of each 16-bit HSL colour: hue in the top 6 bits, saturation in the next 3, lightness in the low 7.
	static int[] hslToRgb = new int[65536];

	static {
		for (int hsl = 0; hsl < 65536; hsl++) {
			double hue = (hsl >> 10 & 63) / 64.0D;
			double lightness = (hsl & 127) / 127.0D;
			double spread = (hsl >> 7 & 7) / 7.0D * Math.min(lightness, 1.0D - lightness);
			int rgb = 0;
			for (int offset : new int[] { 0, 8, 4 }) {
				double k = (offset + hue * 12.0D) % 12.0D;
				double value = lightness - spread * Math.max(-1.0D, Math.min(Math.min(k - 3.0D, 9.0D - k), 1.0D));
				rgb = rgb << 8 | (int) (value * 255.0D + 0.5D);
			}
			hslToRgb[hsl] = rgb;
		}
	}
}
