package unnamed;

final class Hash {

	// The index of the 16-bit colour in ColorTable; no caller shows it other than the colour itself.
	static int index(byte guard, int color) {
		// Returns the colour unchanged; the guard is ignored.
		return color;
	}
}
