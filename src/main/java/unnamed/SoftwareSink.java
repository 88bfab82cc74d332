package unnamed;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

// The software toolkit: draws into an int raster (its context, laid out as Raster says) and shows it on the
// canvas that it was made on.
final class SoftwareSink extends Sink {
	final Object[] context;
	private final Canvas canvas;
	private final BufferedImage image;

	SoftwareSink(Canvas canvas, int width, int height) {
		this.canvas = canvas;
		this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		this.context = Raster.create(((DataBufferInt) this.image.getRaster().getDataBuffer()).getData(), width);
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
		if (y < clip[1] || y >= clip[3]) {
			return;
		}
		int[] raster = (int[]) this.context[0];
		int row = y * this.image.getWidth();
		for (int column = Math.max(x, clip[0]); column < Math.min(x + width, clip[2]); column++) {
			if (mode == 0) {
				raster[row + column] = color & 0xffffff;
			} else {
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
		this.fillRectangle(x, y, 1, height, color, mode);
	}

	@Override
	final void fillShape(int x, int y, int width, int height, int color, int maskColor, byte[] mask, int size, int mode) {
		for (int row = 0; row < height; row++) {
			for (int column = 0; column < width; column++) {
				int covered = mask[row * size / height * size + column * size / width];
				this.drawHorizontalLine(x + column, y + row, 1, covered == 0 ? color : maskColor, mode);
			}
		}
	}

	@Override
	final void drawLine(int y1, int color, int guard, int x2, int x1, int y2) {
		this.drawWideLine(x1, y1, x2, y2, color, 0, 1, 0, 0);
	}

	// Each point of the line, stepped along its longer axis, is the corner of a square of the thickness.
	@Override
	final void drawWideLine(int x1, int y1, int x2, int y2, int color, int mode, int thickness, int first, int second) {
		int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
		for (int step = 0; step <= steps; step++) {
			int x = steps == 0 ? x1 : x1 + (x2 - x1) * step / steps;
			int y = steps == 0 ? y1 : y1 + (y2 - y1) * step / steps;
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

	// Shows the raster on the canvas.
	final void show() {
		Graphics graphics = this.canvas.getGraphics();
		if (graphics != null) {
			graphics.drawImage(this.image, 0, 0, null);
			graphics.dispose();
		}
	}
}
