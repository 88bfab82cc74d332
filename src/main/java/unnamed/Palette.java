package unnamed;

// The palette records OpcodeHandler.lookupValue reads.
final class Palette {
	static Object[][] entries;

	// Invoker.fillSceneObject hands it a new scene object with its place, size and kind before it sets its own fields;
	// nothing in the program reads them back, so nothing shows where they go: it stores nothing.
	static void apply(boolean flagged, int y, int layer, int type, boolean flag, Object[] state, int height, int x, Object[] extras, byte mode,
			int depth, int width, int offsetY, int offsetX) {
	}
}
