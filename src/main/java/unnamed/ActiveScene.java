package unnamed;

// The current scene, which SlotRecycler.clearStatics drops.
final class ActiveScene {
	/**
	 * Starts null until something assigns it.
	 */
	static Object instance;
}
