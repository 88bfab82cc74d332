package unnamed;

final class BitMath {

	// The number of bits the value needs: 0 for 0, else the place of its highest set bit plus one.
	static int bitLength(int value, byte guard) {
		return 32 - Integer.numberOfLeadingZeros(value);
	}
}
