package unnamed;

/**
 * entries is null until filled, and find on a missing group throws rather than giving null.
 */
final class Palette {
	// The interface's components by group, then by index: ObjectFactory.find reads one, and OpcodeHandler.lookupValue
	// and CommandDispatcher.dispatchOp hand on a whole group.
	static Object[][] entries;

	// Invoker.fillSceneObject hands it a new scene object with its place, size and kind before it sets its own fields;
	// nothing in the program reads them back, so nothing shows where they go: it stores nothing.
	static void apply(boolean flagged, int y, int layer, int type, boolean flag, Object[] state, int height, int x, Object[] extras, byte mode,
			int depth, int width, int offsetY, int offsetX) {
	}
}
