package unnamed;

// The current texture, which SlotRecycler.clearStatics drops.
final class ActiveTexture {
	/**
	 * Starts null until something assigns it.
	 */
	static Object instance;
}
