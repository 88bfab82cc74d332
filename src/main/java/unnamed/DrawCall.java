package unnamed;

// A draw call handed to a glyph renderer or to a sprite's textured draw (SoftwareDrawCall is the software toolkit's).
class DrawCall {

	// The request ObjectLoader.loadEntry makes on a new 4-slot record, of two numbers that no reader shows: it hands
	// back the record.
	static Object[] build(Object[] holder, int first, int second) {
		// The numbers are ignored, and the holder comes back unchanged.
		return holder;
	}
}
