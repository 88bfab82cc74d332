package unnamed;

/**
 * push has an empty body, so an event pushed here is dropped.
 */
final class EventQueue {

	// SpriteRenderer.placeOnTile raises an event here when the local player is placed on a tile; the part that
	// would take it is not in the tree, and no caller shows what it does.
	static void push(int kind, Object event) {
	}
}
