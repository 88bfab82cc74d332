package unnamed;

// The current shader, which SlotRecycler.clearStatics drops.
final class ActiveShader {
	/**
	 * Starts null until something assigns it.
	 */
	static Object instance;
}
