package unnamed;

// The plane (ground level) the player is on, scaled as GameTicker reads it (x 1641550729).
final class WorldView {
	static int plane;
}
