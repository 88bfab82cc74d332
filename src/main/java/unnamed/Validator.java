package unnamed;

// What OpcodeHandler.processRecord checks a record with; it checks nothing.
final class Validator {

	/**
	 * Empty, so every record passes and nothing throws.
	 */
	static void check(Object[] record, boolean flag) {
	}

	// SpriteRenderer.placeOnTile's call; no caller shows what it checks.
	static void check(Object first, Object second, byte guard) {
	}
}
