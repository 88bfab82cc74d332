package unnamed;

// What OpcodeHandler.processRecord, Direct3DRenderer.readFields and WorldMapRenderer call.
final class Mixer {

	// The first step of reading a record from a buffer, which OpcodeHandler.processRecord and
	// Direct3DRenderer.readFields take between making the record's slots and reading its own fields. Nothing
	// reads a field of either record that this could set, nor shows what it would take from the buffer, so it
	// takes nothing.
	static void mix(Object[] source, byte guard, Object[] record) {
	}

	// The 16-bit colour shaded by scale / 128 as LightAdjuster.adjust shades it, up to the lightness 126.
	static int mix(int scale, int color, int guard) {
		// The lightness cap of 126 is fixed here. By the comment above, a scale of 128 shades the
		// colour by one.
		return LightAdjuster.adjust(color, scale, 126);
	}
}
