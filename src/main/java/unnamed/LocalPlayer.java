package unnamed;

/**
 * The entity stays null until the record is assigned.
 */
final class LocalPlayer {

	// The local player's entity record; [4] holds its TransformNode.
	static Object[] entity;
}
