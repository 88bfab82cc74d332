package unnamed;

// The program's abstract toolkit, the one type that the drawing code and the glyph renderers are handed: the
// software toolkit (SoftwareSink) and the native one (RenderContext) extend it. Only what the callers call.
abstract class Sink {
	// where the native toolkit reads its materials' pixels from
	DataSource textureSource;

	Sink() {
	}

	Sink(DataSource textureSource) {
		this.textureSource = textureSource;
	}

	// The clip rectangle into out: left, top, right, bottom (right and bottom exclusive).
	abstract void getClip(int[] out);

	// A run of width pixels from (x, y) rightwards in the colour; mode 0 writes it, 1 blends by its alpha.
	abstract void drawHorizontalLine(int x, int y, int width, int color, int mode);

	// Whether this is the base (software) toolkit; particle emitters use their alternate definition on others.
	abstract boolean isBaseMode();
}
