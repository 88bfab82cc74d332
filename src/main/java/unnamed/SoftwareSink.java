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
	final boolean isBaseMode() {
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
