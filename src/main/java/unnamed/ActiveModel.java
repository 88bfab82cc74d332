package unnamed;

// The current model, which SlotRecycler.clearStatics drops.
final class ActiveModel {
	/**
	 * Starts null until something assigns it.
	 */
	static Object instance;
}
