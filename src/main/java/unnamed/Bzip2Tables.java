package unnamed;

final class Bzip2Tables {

	// Bzip2Decoder's state: slot 0 holds its n scaled ints (all start at 0), slot 2 the one pending output byte.
	static void initState(int n, Object[] state) {
		// Replaces any earlier state arrays rather than clearing them.
		state[0] = new int[n];
		state[2] = new byte[1];
	}
}
