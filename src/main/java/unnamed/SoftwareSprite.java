package unnamed;

// The software toolkit's sprite: ARGB pixels drawn into its context's raster (see Raster), over the boxes and
// texture steps that TexturedSpanRenderer sets up. Of a draw's three ints, blend picks a pixel's colour: 1 the
// sprite's own, 0 the sprite's times the colour (alpha too), 2 the sprite's mixed with the colour (the colour's
// alpha the sprite's share), 3 the colour, with the sprite's alpha times the colour's; then the ARGB colour; then
// mode, how it is written: 0 over the raster, 1 blended by its alpha, 2 added by its alpha. A pixel of alpha 0 is
// not written.
final class SoftwareSprite extends TexturedSpanRenderer {
	int[] pixels;

	SoftwareSprite(Object[] context, int[] pixels, int width, int height) {
		super(context, width, height);
		this.pixels = pixels;
	}

	static void plot(int[] raster, int at, int source, int blend, int color, int mode) {
		// The sprite pixel's top byte, 0 to 255.
		int alpha = source >>> 24;
		if (blend == 0 || blend == 3) {
			// Blends 0 and 3 scale the alpha by the colour's alpha: 255 and 128 give 128.
			alpha = alpha * (color >>> 24) / 255;
			// Blend 3 takes the colour's RGB. Blend 0 multiplies channel by channel: 200 * 128 /
			// 255 gives 100.
			source = blend == 3 ? color : (source >> 16 & 0xff) * (color >> 16 & 0xff) / 255 << 16
					| (source >> 8 & 0xff) * (color >> 8 & 0xff) / 255 << 8 | (source & 0xff) * (color & 0xff) / 255;
		} else if (blend == 2) {
			// The colour's alpha is widened from 0 to 255 into 0 to 256, so 255 gives 256 and the
			// colour replaces the sprite fully.
			source = mix(source, color, (color >>> 24) + (color >>> 31));
		}
		// Checked after the blend has changed the alpha, so with blend 0 or 3, a colour of alpha 0
		// writes nothing.
		if (alpha == 0) {
			return;
		}
		// The same widening: 255 becomes 256, so an opaque pixel replaces the raster exactly.
		int share = alpha + (alpha >>> 7);
		if (mode == 0) {
			// Mode 0 writes the RGB whatever the alpha is, as long as the alpha is not 0.
			raster[at] = source & 0xffffff;
		} else if (mode == 1) {
			raster[at] = mix(source, raster[at], share);
		} else {
			// The source is scaled by its alpha, then added to the raster channel by channel, each
			// capped at 255.
			int added = mix(source, 0, share);
			int under = raster[at];
			// mix leaves no top byte, so added >> 16 needs no mask.
			raster[at] = Math.min((under >> 16 & 0xff) + (added >> 16), 255) << 16
					| Math.min((under >> 8 & 0xff) + (added >> 8 & 0xff), 255) << 8 | Math.min((under & 0xff) + (added & 0xff), 255);
		}
	}

	// Each channel of first, weighted by share of 256, and of second by the rest.
	private static int mix(int first, int second, int share) {
		// Red and blue are mixed in one multiply and green in another; the masks keep the channels
		// from spilling into each other. A share of 256 gives first, 0 gives second, and the
		// result has no alpha byte.
		return ((first & 0xff00ff) * share + (second & 0xff00ff) * (256 - share) & 0xff00ff00
				| (first & 0xff00) * share + (second & 0xff00) * (256 - share) & 0xff0000) >>> 8;
	}

	@Override
	final void drawFill(int x, int y, int blend, int color, int mode) {
		// Drawn at the sprite's own size, shifted by its margins.
		this.drawScaled(x + this.marginLeft, y + this.marginTop, this.width, this.height, blend, color, mode, null, null, 0, 0);
	}

	@Override
	final void drawTexturedRect(int x, int y, int areaWidth, int areaHeight, int blend, int color, int mode, int flags) {
		int fullWidth = this.getWidth();
		int fullHeight = this.getHeight();
		// Margins and size scale by the area over the full size. For example, a 10-pixel margin on
		// a sprite 64 wide, drawn 32 wide, becomes 5.
		this.drawScaled(x + this.marginLeft * areaWidth / fullWidth, y + this.marginTop * areaHeight / fullHeight, this.width * areaWidth / fullWidth,
				this.height * areaHeight / fullHeight, blend, color, mode, null, null, 0, 0);
	}

	@Override
	final void drawTextured(int x, int y, DrawCall drawCall, int offsetX, int offsetY) {
		Object[] buffers = ((SoftwareDrawCall) drawCall).buffers;
		// Blend 1 and mode 1: the sprite's own colours, blended by its alpha, inside the draw
		// call's runs.
		this.drawScaled(x + this.marginLeft, y + this.marginTop, this.width, this.height, 1, 0, 1, (int[]) buffers[1], (int[]) buffers[2], offsetX, offsetY);
	}

	@Override
	final void drawPolygon(int x, int y, int areaWidth, int areaHeight, int color, int mode) {
		// Blend 0: the sprite tinted by the colour.
		this.drawTexturedRect(x, y, areaWidth, areaHeight, 0, color, mode, 1);
	}

	// Takes the sprite's alpha from the raster under it from (x, y): from the byte of each raster pixel that the
	// channel names (1 blue, 2 green, 3 red). ModelEntity masks the sprite of a sky body so with what it draws after.
	@Override
	final void drawPoint(int x, int y, int channel) {
		// Raster rows are the context's stride apart, not the sprite's width. There is no clip, so
		// the sprite must lie inside the raster.
		int stride = ((int[]) this.context[14])[2] * 1962905895;
		for (int row = 0; row < this.height; row++) {
			for (int column = 0; column < this.width; column++) {
				int under = ((int[]) this.context[0])[(y + row) * stride + x + column];
				// Channel 1 shifts by 0, channel 2 by 8 and channel 3 by 16. The sprite's RGB is
				// kept.
				this.pixels[row * this.width + column] = this.pixels[row * this.width + column] & 0xffffff | (under >> (channel - 1) * 8 & 0xff) << 24;
			}
		}
	}

	@Override
	final Lifecycle getPaint() {
		return null;
	}

	// The sprite scaled to w by h at (x, y), inside the clip and, with a mask whose origin is at (maskX, maskY),
	// inside each row's run.
	private void drawScaled(int x, int y, int w, int h, int blend, int color, int mode, int[] starts, int[] widths, int maskX, int maskY) {
		int[] clip = new int[4];
		Raster.getClip(this.context, clip);
		int stride = ((int[]) this.context[14])[2] * 1962905895;
		// Clipped first; texels are then picked from the unclipped origin, so clipping does not
		// shift the image.
		for (int row = Math.max(y, clip[1]); row < Math.min(y + h, clip[3]); row++) {
			int left = Math.max(x, clip[0]);
			int right = Math.min(x + w, clip[2]);
			if (starts != null) {
				int line = row - maskY;
				// Rows outside the mask draw nothing.
				if (line < 0 || line >= starts.length) {
					continue;
				}
				left = Math.max(left, maskX + starts[line]);
				right = Math.min(right, maskX + starts[line] + widths[line]);
			}
			// The texel row is nearest neighbour: a sprite 16 high drawn 32 high takes row (row -
			// y) / 2.
			int texel = (row - y) * this.height / h * this.width;
			for (int column = left; column < right; column++) {
				// A w or h of 0 leaves the loops empty, so these divisions are never reached.
				plot((int[]) this.context[0], row * stride + column, this.pixels[texel + (column - x) * this.width / w], blend, color, mode);
			}
		}
	}

	@Override
	final void drawRow(int blend, int mode) {
		// Drawn in the colour set up with the box.
		this.drawSpans(blend, colorArgb, mode, null, null, 0, 0);
	}

	@Override
	final void drawWithOffsets(int[] starts, int[] widths, int offsetX, int offsetY) {
		// Blend 1 and mode 1, as for drawTextured.
		this.drawSpans(1, 0, 1, starts, widths, offsetX, offsetY);
	}

	// The box that clipTriangle set up, row by row; with a mask, the box's first row and column meet its run
	// (maskY + clipHeight, maskX).
	private void drawSpans(int blend, int color, int mode, int[] starts, int[] widths, int maskX, int maskY) {
		// clipHeight and clipWidth are held negative; their negatives are the box's rows and
		// columns.
		for (int row = 0; row < -clipHeight; row++) {
			int first = 0;
			int last = -clipWidth;
			if (starts != null) {
				int line = maskY + clipHeight + row;
				if (line < 0 || line >= starts.length) {
					continue;
				}
				first = Math.max(first, starts[line] - maskX);
				last = Math.min(last, starts[line] + widths[line] - maskX);
			}
			// Each row starts from the texture base, plus the row times the row step, plus first
			// times the column step.
			this.span(spanStart + row * rowStride + first, last - first, texU + stepU + row * dyU + first * dxU, texV + stepV + row * dyV + first * dxV, dxU,
					dxV, blend, color, mode, false);
		}
	}

	// count raster pixels from at, the texel stepping from (u, v) by (du, dv), in 12 bits of fraction; a texel off
	// the sprite is skipped or, with wrap, taken from its far side.
	private void span(int at, int count, int u, int v, int du, int dv, int blend, int color, int mode, boolean wrap) {
		// u and v carry 12 bits of fraction: 0x1800 is texel 1.5, which falls in column 1.
		for (; count > 0; count--, at++, u += du, v += dv) {
			// The shift rounds down, and floorMod wraps negatives to the far side: -1 becomes
			// width - 1.
			int column = wrap ? Math.floorMod(u >> 12, this.width) : u >> 12;
			int row = wrap ? Math.floorMod(v >> 12, this.height) : v >> 12;
			if (column >= 0 && column < this.width && row >= 0 && row < this.height) {
				plot((int[]) this.context[0], at, this.pixels[column + row * this.width], blend, color, mode);
			}
		}
	}

	// The span fillers: count pixels of row y from column x, as span draws them; the raster keeps no depth, and
	// flag wraps the texture.
	private void fill(int x, int y, int u, int v, int du, int dv, int count, int blend, int color, int mode, boolean wrap) {
		// The raster offset is the row times the context's stride, plus the column.
		this.span(y * (((int[]) this.context[14])[2] * 1962905895) + x, count, u, v, du, dv, blend, color, mode, wrap);
	}

	@Override
	final void fillSpanTextured(int x, int y, float depth, int color, int u, int v, int du, int dv, int count, boolean flag) {
		// Blend 1 and mode 0: the sprite's colour is written, and its alpha only decides whether
		// the pixel is written at all.
		this.fill(x, y, u, v, du, dv, count, 1, color, 0, flag);
	}

	@Override
	final void fillSpanMasked(int x, int y, float depth, int color, int u, int v, int du, int dv, int count, boolean flag) {
		// Blend 0 and mode 0: the sprite tinted by the colour, written without blending.
		this.fill(x, y, u, v, du, dv, count, 0, color, 0, flag);
	}

	@Override
	final void fillSpanGouraud(int x, int y, float depth, int color, int u, int v, int du, int dv, int count, boolean flag) {
		// Blend 0 and mode 1: tinted, then blended by the combined alpha.
		this.fill(x, y, u, v, du, dv, count, 0, color, 1, flag);
	}

	@Override
	final void fillSpanBlend(int x, int y, float depth, int color, int u, int v, int du, int dv, int count, boolean flag) {
		// Blend 2 and mode 1: the sprite mixed with the colour, then blended.
		this.fill(x, y, u, v, du, dv, count, 2, color, 1, flag);
	}

	@Override
	final void fillSpanFlat(int x, int y, float depth, int color, int u, int v, int du, int dv, int count, boolean flag) {
		// Blend 3 and mode 1: a flat colour, blended by the sprite's alpha times the colour's.
		this.fill(x, y, u, v, du, dv, count, 3, color, 1, flag);
	}

	@Override
	final void fillSpanAlpha(int x, int y, float depth, int color, int u, int v, int du, int dv, int count, boolean flag) {
		this.fill(x, y, u, v, du, dv, count, 1, color, 1, flag);
	}

	@Override
	final void fillSpanAdditive(int x, int y, float depth, int color, int u, int v, int du, int dv, int count, boolean flag) {
		// Mode 2: the sprite is added to the raster by its alpha.
		this.fill(x, y, u, v, du, dv, count, 1, color, 2, flag);
	}

	@Override
	final void fillSpanWrapped(int x, int y, float depth, int color, int u, int v, int du, int dv, int count, boolean flag) {
		// Always wraps, whatever flag says.
		this.fill(x, y, u, v, du, dv, count, 1, color, 1, true);
	}
}
