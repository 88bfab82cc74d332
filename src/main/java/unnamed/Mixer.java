package unnamed;

// The first step of reading a record from a buffer, which OpcodeHandler.processRecord and
// Direct3DRenderer.fillVertices take between making the record's slots and reading its own fields. Nothing reads
// a field of either record that this could set, nor shows what it would take from the buffer, so it takes nothing.
final class Mixer {

	static void mix(Object[] source, byte guard, Object[] record) {
	}
}
