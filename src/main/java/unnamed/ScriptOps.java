package unnamed;

// The handler StateHolder.requireState hands its frame to; no caller shows which it is, so it does nothing.
final class ScriptOps {

	/**
	 * The body is empty, so both the frame and the flag are ignored.
	 */
	static void execute(Object[] frame, boolean flag) {
	}
}
