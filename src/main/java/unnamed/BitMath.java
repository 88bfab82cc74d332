package unnamed;

final class BitMath {

	// How far the camera's yaw is turned from the orbit's, scaled as GameTicker reads it (x 214713137).
	static int yawOffset;

	// The number of bits the value needs: 0 for 0, else the place of its highest set bit plus one.
	static int bitLength(int value, byte guard) {
		// Any negative value gives 32, because its top bit is set.
		return 32 - Integer.numberOfLeadingZeros(value);
	}
}
