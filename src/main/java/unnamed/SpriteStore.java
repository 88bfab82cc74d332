package unnamed;

// Where textures' pixels are read from, for the sky bodies that show a texture.
final class SpriteStore {
	/**
	 * A static field, so one source serves every reader.
	 */
	static DataSource source;
}
