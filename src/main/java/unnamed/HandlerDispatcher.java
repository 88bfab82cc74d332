package unnamed;

// OpcodeHandler2.invokeHandler hands it the frame before it calls the frame's handler; no caller shows what it
// does, so it does nothing.
final class HandlerDispatcher {
	/**
	 * Both arguments are ignored and the call returns at once.
	 */
	static void dispatch(int guard, Object[] frame) {
	}
}
