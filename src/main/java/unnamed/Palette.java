package unnamed;

// The palette records OpcodeHandler.lookupValue reads.
final class Palette {
	static Object[][] entries;
}
