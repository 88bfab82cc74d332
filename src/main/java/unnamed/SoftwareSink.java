package unnamed;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

// The software toolkit: draws into an int raster (its context, laid out as Raster says) and shows it on the
// canvas that it was made on.
final class SoftwareSink extends Sink implements Dimensioned {
	final Object[] context;
	private final Canvas canvas;
	private final BufferedImage image;
	// The 3D state models and points are drawn with: view x and y are the pixels until a projection is set.
	private Camera projection = new Camera();
	private Transform3D view = new Transform3D();
	private final Transform3D modelTransform = new Transform3D();
	float ambientIntensity = 1.0F;
	int lightColor = 0xffffff;
	float lightIntensity = 1.0F;
	float[] lightDirection = { 0.0F, 0.0F, 1.0F };

	SoftwareSink(Canvas canvas, int width, int height, DataSource textureSource) {
		super(textureSource);
		this.canvas = canvas;
		// getData gives the image's own array, so draws into the raster show without copying.
		// TYPE_INT_RGB ignores the top byte.
		this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		this.context = Raster.create(((DataBufferInt) this.image.getRaster().getDataBuffer()).getData(), width);
		// With this scale, until a projection is set, a point's view x and y are its pixel
		// position, as the field's comment says.
		this.projection.setScale(1.0F, 1.0F, 1.0F, 1.0F);
	}

	// The software toolkit draws into its raster only.
	@Override
	final RenderTarget getRenderTarget(byte guard) {
		return null;
	}

	@Override
	final void getClip(int[] out) {
		Raster.getClip(this.context, out);
	}

	@Override
	final void drawHorizontalLine(int x, int y, int width, int color, int mode) {
		int[] clip = new int[4];
		Raster.getClip(this.context, clip);
		// Rows outside the clip are dropped whole; the bottom edge is exclusive.
		if (y < clip[1] || y >= clip[3]) {
			return;
		}
		int[] raster = (int[]) this.context[0];
		// Rows are the image width apart in the raster.
		int row = y * this.image.getWidth();
		// Columns are clipped to the range from the clip's left edge up to, but not including, its
		// right edge. A width of zero or less draws nothing.
		for (int column = Math.max(x, clip[0]); column < Math.min(x + width, clip[2]); column++) {
			if (mode == 0) {
				// Mode 0 drops the alpha byte, since the raster keeps RGB only.
				raster[row + column] = color & 0xffffff;
			} else {
				// Any other mode goes through plot with blend 1, using the colour's own alpha:
				// mode 1 blends and mode 2 adds.
				SoftwareSprite.plot(raster, row + column, color, 1, 0, mode);
			}
		}
	}

	@Override
	final void fillRectangle(int x, int y, int width, int height, int color, int mode) {
		for (int row = y; row < y + height; row++) {
			this.drawHorizontalLine(x, row, width, color, mode);
		}
	}

	@Override
	final void drawVerticalLine(int x, int y, int height, int color, int mode) {
		// A rectangle one pixel wide, so it is clipped exactly as rectangles are.
		this.fillRectangle(x, y, 1, height, color, mode);
	}

	@Override
	final void fillShape(int x, int y, int width, int height, int color, int maskColor, byte[] mask, int size, int mode) {
		for (int row = 0; row < height; row++) {
			for (int column = 0; column < width; column++) {
				// A nearest-neighbour stretch of the mask. For example, with size 8 over a width
				// of 16, columns 0 and 1 both read mask column 0.
				int covered = mask[row * size / height * size + column * size / width];
				// Each pixel goes through drawHorizontalLine, so it is clipped and drawn in the
				// mode.
				this.drawHorizontalLine(x + column, y + row, 1, covered == 0 ? color : maskColor, mode);
			}
		}
	}

	@Override
	final void drawLine(int y1, int color, int guard, int x2, int x1, int y2) {
		// Mode 0 and thickness 1 give a plain one-pixel line.
		this.drawWideLine(x1, y1, x2, y2, color, 0, 1, 0, 0);
	}

	// Each point of the line, stepped along its longer axis, is the centre of a square of the thickness.
	@Override
	final void drawWideLine(int x1, int y1, int x2, int y2, int color, int mode, int thickness, int first, int second) {
		// Stepping along the longer axis leaves no gaps. A line of zero length draws one square at
		// (x1, y1).
		int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
		for (int step = 0; step <= steps; step++) {
			// Integer division truncates toward zero. For example, from 0 to 3 over 3 steps gives
			// 0, 1, 2, 3; over 2 steps it gives 0, 1, 3.
			int x = steps == 0 ? x1 : x1 + (x2 - x1) * step / steps;
			int y = steps == 0 ? y1 : y1 + (y2 - y1) * step / steps;
			// With an even thickness, the extra pixel falls left and above: thickness 2 covers x -
			// 1 and x.
			this.fillRectangle(x - thickness / 2, y - thickness / 2, thickness, thickness, color, mode);
		}
	}

	@Override
	final Sprite createTrackedView(SpriteData sprite, boolean debug) {
		return new SoftwareSprite(this.context, sprite.toArgb(), sprite.getFullWidth(), sprite.getFullHeight());
	}

	// The software toolkit is in use once it is made.
	@Override
	final boolean isActive() {
		return true;
	}

	@Override
	final boolean isBaseMode() {
		return true;
	}

	@Override
	public final int getWidth() {
		return this.image.getWidth();
	}

	@Override
	public final int getHeight() {
		return this.image.getHeight();
	}

	@Override
	final Sprite createSprite(int offset, int[] pixels, int width, int height, int guard, int scan) {
		// Rows are copied one by one, so any gap of a scan wider than width is left out, and the
		// sprite never shares the caller's array.
		int[] copy = new int[width * height];
		for (int row = 0; row < height; row++) {
			System.arraycopy(pixels, offset + row * scan, copy, row * width, width);
		}
		return new SoftwareSprite(this.context, copy, width, height);
	}

	@Override
	final ModelRenderer createModel(ModelData data, int functionMask, int featureMask, int ambient, int contrast) {
		return new SoftwareModel(this, data, ambient, contrast);
	}

	@Override
	final void setClip(int left, int top, int right, int bottom) {
		Raster.setClip(this.context, left, top, right, bottom);
	}

	// The raster keeps no depth or blend state: each draw says how it writes.
	@Override
	final void setDrawMode(int mode, int flags) {
	}

	@Override
	final void setAmbientIntensity(float intensity) {
		this.ambientIntensity = intensity;
	}

	@Override
	final void setLight(int color, float intensity, float backIntensity, int x, int y, int z) {
		this.lightColor = color;
		this.lightIntensity = intensity;
		// A new array each time, so a direction handed out earlier is left unchanged. shade
		// negates it against each face's normal.
		this.lightDirection = new float[] { x, y, z };
	}

	@Override
	final Camera getProjection() {
		return this.projection;
	}

	@Override
	final Camera createProjection() {
		// A new Camera, not the current one; it takes effect only once passed to setProjection.
		return new Camera();
	}

	@Override
	final void setProjection(Camera projection) {
		// Keeps the object itself, so changes made to it later apply to the next draws.
		this.projection = projection;
	}

	@Override
	final void setView(Transform3D view) {
		this.view = view;
	}

	@Override
	final Transform3D getModelTransform() {
		// The same transform is returned every time, so callers share it and overwrite it.
		return this.modelTransform;
	}

	@Override
	final Sprite createView(int x, int y, int width, int height, boolean alpha) {
		int[] pixels = new int[width * height];
		for (int row = 0; row < height; row++) {
			for (int column = 0; column < width; column++) {
				// Read with the image width as stride and no clip, so the rectangle must lie
				// inside the image. Without alpha, the top byte is 0, and plot does not write such
				// a pixel.
				pixels[row * width + column] = ((int[]) this.context[0])[(y + row) * this.getWidth() + x + column] | (alpha ? 0xff000000 : 0);
			}
		}
		return new SoftwareSprite(this.context, pixels, width, height);
	}

	@Override
	final Dimensioned getCurrentSurface(int guard) {
		return this;
	}

	@Override
	final Transform3D getView() {
		return this.view;
	}

	@Override
	final void projectPoint(float x, float y, float z, float[] out) {
		// project fills four values; only the first three are handed out.
		float[] projected = new float[4];
		this.project(x, y, z, projected);
		System.arraycopy(projected, 0, out, 0, 3);
	}

	// A world point into out: its screen x and y, its depth in view space, and the projection's depth, which is
	// 0 to 1 between its near and far planes.
	final void project(float x, float y, float z, float[] out) {
		float[] point = new float[3];
		this.view.transformPoint(x, y, z, point);
		float[] m = this.projection.values;
		// The values are in column order: m[12], m[13] and m[14] are added as the translation, and
		// w comes from the fourth row.
		float w = m[3] * point[0] + m[7] * point[1] + m[11] * point[2] + m[15];
		out[0] = (m[0] * point[0] + m[4] * point[1] + m[8] * point[2] + m[12]) / w;
		out[1] = (m[1] * point[0] + m[5] * point[1] + m[9] * point[2] + m[13]) / w;
		// The projected depth goes to [3]. SoftwareModel keeps only faces with it from 0 to 1.
		out[3] = (m[2] * point[0] + m[6] * point[1] + m[10] * point[2] + m[14]) / w;
		// [2] is the view-space depth, not divided by w, and faces are sorted by it.
		out[2] = point[2];
	}

	// Shows the raster on the canvas.
	final void show() {
		// getGraphics returns null while the canvas is not displayable; then nothing is shown.
		Graphics graphics = this.canvas.getGraphics();
		if (graphics != null) {
			graphics.drawImage(this.image, 0, 0, null);
			// Each Graphics from getGraphics is disposed once the image is drawn.
			graphics.dispose();
		}
	}
}
