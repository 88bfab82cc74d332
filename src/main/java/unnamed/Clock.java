package unnamed;

final class Clock {

	// The client's tick counter, scaled as its readers read it (x 341866725); the frame loop adds one a tick.
	static int ticks;

	// The time in milliseconds.
	static long now(boolean guard) {
		// This is wall-clock time, so it jumps when the system clock is changed.
		return System.currentTimeMillis();
	}
}
