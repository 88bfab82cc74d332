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

	// A sprite of the ARGB pixels, width by height from offset, rows scan apart.
	abstract Sprite createSprite(int offset, int[] pixels, int width, int height, int guard, int scan);

	// The toolkit's model of the data, lit with the ambient and contrast.
	abstract ModelRenderer createModel(ModelData data, int functionMask, int featureMask, int ambient, int contrast);

	// Sets the clip rectangle: left, top, right, bottom (right and bottom exclusive).
	abstract void setClip(int left, int top, int right, int bottom);

	abstract void setDrawMode(int mode, int flags);

	// A width by height rectangle in the colour; mode 0 writes it, 1 blends by its alpha.
	abstract void fillRect(int x, int y, int width, int height, int color, int mode);

	// The share of the models' ambient light.
	abstract void setAmbientIntensity(float intensity);

	// The light that models are lit by: its RGB colour, its intensity, and the direction it shines in.
	abstract void setLight(int color, float intensity, float backIntensity, int x, int y, int z);

	// The projection from view space to the screen, and a new one to set up.
	abstract Camera getProjection();

	abstract Camera createProjection();

	abstract void setProjection(Camera projection);

	// The view transform, from the world into view space.
	abstract void setCamera(Transform3D view);

	// A transform of the toolkit's own for a caller to place a model with.
	abstract Transform3D getTempTransform();

	// A sprite of the pixels drawn in the rectangle; with alpha, they are opaque.
	abstract Sprite captureSprite(int x, int y, int width, int height, boolean alpha);

	// What is drawn into, for its size.
	abstract Dimensioned getDrawTarget(byte guard);

	// Where the camera stands and how it is turned: the inverse of the view transform.
	abstract Transform3D getCameraTransform();

	// A world point into out: its screen x and y, and its depth in view space.
	abstract void projectPoint(float x, float y, float z, float[] out);
}
