package unnamed;

// The step a record holds at [1], that RasterPass.runStep runs.
abstract class StepTask {
	/**
	 * It is declared to throw Throwable, so a caller must catch or pass on any exception.
	 */
	abstract void run(byte guard) throws Throwable;
}
