package unnamed;

// Only what OpcodeHandler.lookupValue names; painting belongs to the interface part.
final class Painter {

	static void paint(int guard, Object[] definition, Object[] state, Object[] entry) {
	}
}
