package unnamed;

// RasterPass.runStep hands it the record before it runs the record's step; no caller shows what it does, so it does
// nothing.
final class StepRunner {
	/**
	 * Does nothing, whatever the flag is.
	 */
	static void prepare(Object[] target, boolean flag) {
	}
}
