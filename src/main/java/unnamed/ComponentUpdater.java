package unnamed;

// CommandDispatcher.processFrame hands apply a component with its parent's slot 6 and its parent's [0][1]. The
// interface part that lays components out is not in the program, so no caller shows what it does: it does nothing.
final class ComponentUpdater {

	/**
	 * The arguments are ignored, so any value, null included, is taken.
	 */
	static void apply(Object[] component, Object value, byte guard, int size) {
	}
}
