package unnamed;

// The tick the scripted camera's transition back to the player began at, scaled as GameTicker reads it
// (x -1873649775). At the start no transition runs: the last one is taken to have ended at tick 0.
final class TransitionState {
	/**
	 * Stored scaled: write new values only through GameTicker's multiplier, never raw ticks.
	 */
	static int startTick = 1315336156;
}
