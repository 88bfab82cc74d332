package unnamed;

// A further object of a ground cell that particles collide with; the chain starts in the cell's slot 9.
final class ColliderEntry {
	/**
	 * Null ends the chain.
	 */
	ColliderEntry next;
	Object[] items;
}
