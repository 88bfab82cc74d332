package unnamed;

// CommandDispatcher.processFrame calls invalidate after a component changes. Nothing in the program keeps a schedule
// of frames to redraw (the client's loop shows the sink on every tick), so no caller shows what it marks: it does
// nothing.
final class FrameScheduler {

	/**
	 * Takes only a guard, which it ignores; the call has no effect.
	 */
	static void invalidate(int guard) {
	}
}
