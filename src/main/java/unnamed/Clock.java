package unnamed;

final class Clock {

	// The time in milliseconds.
	static long now(boolean guard) {
		return System.currentTimeMillis();
	}
}
