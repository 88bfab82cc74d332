package unnamed;

final class ResetState {

	// Turns all vertex arrays off, so that a draw starts from none bound.
	static void apply(byte guard, Object[] context) {
		// Null arrays and a count of 0 mean no vertex arrays at all.
		ShaderBinder.bindVertexArrays(null, null, null, 0, null, context);
	}
}
