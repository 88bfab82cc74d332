package unnamed;

// Only what OpcodeHandler.processRecord names.
final class Mixer {

	static void mix(Object[] source, byte guard, Object[] record) {
	}
}
