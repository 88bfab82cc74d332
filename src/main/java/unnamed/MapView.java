package unnamed;

// Where the world map looks, as RenderBuffers.pushMapFocus pushes it: times 80248265, from the map's origin;
// nothing in the tree sets it.
final class MapView {
	/**
	 * Zero until something sets it, and zero times the factor is still zero, so the map looks at
	 * its origin.
	 */
	static int offsetY;
}
