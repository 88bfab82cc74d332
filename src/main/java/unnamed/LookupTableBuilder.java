package unnamed;

final class LookupTableBuilder {

	// The low bits of the value in reverse order.
	static int reverseBits(int guard, int value, int bits) {
		// E.g. value 3, bits 3: reversed, 110 sits in the top bits, and shifting down 29 gives 6.
		// Bits of 0 give the whole reversed word, since Java takes shift counts mod 32.
		return Integer.reverse(value) >>> 32 - bits;
	}
}
