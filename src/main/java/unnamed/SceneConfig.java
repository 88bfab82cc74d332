package unnamed;

// The scene setting ResourceLoader2.resetScene stores.
final class SceneConfig {
	/**
	 * Zero until ResourceLoader2.resetScene stores a setting.
	 */
	static int setting;
}
