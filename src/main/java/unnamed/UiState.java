package unnamed;

// The interface's current mode, which Utils.resetState sets back to UiModes.defaultMode.
final class UiState {
	/**
	 * Null, Java's default for a field, until first assigned.
	 */
	static Object activeMode;
}
