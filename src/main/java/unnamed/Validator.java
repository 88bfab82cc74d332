package unnamed;

// Only what OpcodeHandler.processRecord names.
final class Validator {

	static void check(Object[] record, boolean flag) {
	}

	// SpriteRenderer.placeOnTile's call; no caller shows what it checks.
	static void check(Object first, Object second, byte guard) {
	}
}
