package unnamed;

// Where the world map looks, as RenderBuffers.pushMapFocus pushes it: times 136591935, from the map's origin;
// nothing in the tree sets it.
final class MapState {
	/**
	 * Zero until something sets it, and zero times the factor is still zero, so the map looks at
	 * its origin.
	 */
	static int offsetX;
}
