package unnamed;

// The client's render mode, scaled as FrameProcessor reads it (x -771306303).
final class RenderMode {
	/**
	 * Zero at start, and FrameProcessor multiplies it by the factor when it reads it.
	 */
	static int current;
}
