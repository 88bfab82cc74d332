package unnamed;

// The program's abstract toolkit, the one type that the drawing code and the glyph renderers are handed: the
// software toolkit (SoftwareSink) and the native one (RenderContext) extend it.
abstract class Sink {
	// where the native toolkit reads its materials' pixels from
	DataSource textureSource;

	/**
	 * Leaves textureSource null, so a toolkit made this way has nothing to read its materials'
	 * pixels from.
	 */
	Sink() {
	}

	/**
	 * textureSource is kept as given, and may be null.
	 */
	Sink(DataSource textureSource) {
		this.textureSource = textureSource;
	}

	// The clip rectangle into out: left, top, right, bottom (right and bottom exclusive).
	abstract void getClip(int[] out);

	// A run of width pixels from (x, y) rightwards in the colour; mode 0 writes it, 1 blends by its alpha.
	abstract void drawHorizontalLine(int x, int y, int width, int color, int mode);

	// A width by height rectangle from (x, y) in the colour, in the mode of drawHorizontalLine.
	abstract void fillRectangle(int x, int y, int width, int height, int color, int mode);

	// A run of height pixels from (x, y) downwards, in the mode of drawHorizontalLine.
	abstract void drawVerticalLine(int x, int y, int height, int color, int mode);

	// A width by height rectangle from (x, y) over which the size by size mask is stretched: a pixel whose mask byte
	// is 0 takes the first colour, the rest the second, in the mode of drawHorizontalLine.
	abstract void fillShape(int x, int y, int width, int height, int color, int maskColor, byte[] mask, int size, int mode);

	// A line of one pixel from (x1, y1) to (x2, y2) in the colour.
	abstract void drawLine(int y1, int color, int guard, int x2, int x1, int y2);

	// A line from (x1, y1) to (x2, y2) of the thickness, in the colour and mode; no caller shows what the last two
	// ints change.
	abstract void drawWideLine(int x1, int y1, int x2, int y2, int color, int mode, int thickness, int first, int second);

	// A sprite of the toolkit that shows the sprite data, at its full size.
	abstract Sprite createTrackedView(SpriteData sprite, boolean debug);

	// Whether the toolkit is in use (Invoker.fillSceneObject asks it when it fills a scene object).
	abstract boolean isActive();

	// ObjectLoader.loadEntry sends it a request under an id; no caller shows where it goes.
	static void dispatch(int kind, int id, Object[] request) {
	}

	// The framebuffer that the toolkit draws into; null for none.
	abstract RenderTarget getRenderTarget(byte guard);

	// Whether this is the base (software) toolkit; particle emitters use their alternate definition on others.
	abstract boolean isBaseMode();

	// A sprite of the ARGB pixels, width by height from offset, rows scan apart.
	abstract Sprite createSprite(int offset, int[] pixels, int width, int height, int guard, int scan);

	// The toolkit's model of the data, lit with the ambient and contrast.
	abstract ModelRenderer createModel(ModelData data, int functionMask, int featureMask, int ambient, int contrast);

	// Sets the clip rectangle: left, top, right, bottom (right and bottom exclusive).
	abstract void setClip(int left, int top, int right, int bottom);

	/**
	 * Each toolkit decides what it keeps of this; the software one keeps nothing and ignores both
	 * values.
	 */
	abstract void setDrawMode(int mode, int flags);

	// The share of the models' ambient light.
	abstract void setAmbientIntensity(float intensity);

	// The light that models are lit by: its RGB colour, its intensity, and the direction it shines in.
	abstract void setLight(int color, float intensity, float backIntensity, int x, int y, int z);

	// The projection from view space to the screen, a new one to set up, and setting one.
	abstract Camera getProjection();

	/**
	 * A fresh projection that is not yet in effect; it is only used once passed to setProjection.
	 */
	abstract Camera createProjection();

	/**
	 * The software toolkit keeps the object itself, not a copy, so later changes to it change what
	 * it draws with.
	 */
	abstract void setProjection(Camera projection);

	// The view transform, from the world into view space, and setting it.
	abstract Transform3D getView();

	/**
	 * The software toolkit keeps this object too, not a copy, so later changes to it apply to the
	 * next draws.
	 */
	abstract void setView(Transform3D view);

	// A transform of the toolkit's own for a caller to place a model with.
	abstract Transform3D getModelTransform();

	// A sprite of the pixels drawn in the rectangle; with alpha, they are opaque.
	abstract Sprite createView(int x, int y, int width, int height, boolean alpha);

	// What is drawn into, for its size.
	abstract Dimensioned getCurrentSurface(int guard);

	// A world point into out: its screen x and y, and its depth in view space.
	abstract void projectPoint(float x, float y, float z, float[] out);
}
