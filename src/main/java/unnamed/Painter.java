package unnamed;

// What OpcodeHandler.lookupValue paints through; it paints nothing.
final class Painter {

	/**
	 * The body is empty, so definition, state and entry are all ignored.
	 */
	static void paint(int guard, Object[] definition, Object[] state, Object[] entry) {
	}
}
