package unnamed;

// The mode Utils.resetState sets the interface back to.
final class UiModes {
	/**
	 * Null until assigned, so a reset before then leaves UiState.activeMode null.
	 */
	static Object defaultMode;
}
