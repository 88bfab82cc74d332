package unnamed;

// Only what OpcodeHandler.processRecord names.
final class Validator {

	static void check(Object[] record, boolean flag) {
	}
}
