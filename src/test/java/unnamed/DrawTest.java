/*
 * Draws into 16 by 16 software rasters and checks single pixels. SpanRasterizer fills polygons by
 * the even-odd rule, with alpha blending and an optional span mask. The occlusion Rasterizer
 * writes depths in one mode and tests against them in another. SoftwareSprite draws with clipping,
 * scaling, tinting, tiling, rotation and a mask.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DrawTest {

	/**
	 * Reads the pixel at (x, y) from the sink's int array, laid out row by row with a stride of
	 * 16.
	 */
	private static int pixel(SoftwareSink sink, int x, int y) {
		return ((int[]) sink.context[0])[x + y * 16];
	}

	@Test
	void polygonsFillEvenOddIntoTheRaster() {
		SoftwareSink sink = new SoftwareSink(null, 16, 16, null);
		// The triangle (2,2), (10,2), (2,10) is opaque blue. (3,3) and (2,9) lie inside it, while
		// (7,7) has x + y = 14, past the long edge x + y = 12.
		SpanRasterizer.rasterize(sink, new int[] { 2, 2, 10, 2, 2, 10 }, 0xff0000ff);
		assertEquals(0xff, pixel(sink, 3, 3));
		assertEquals(0xff, pixel(sink, 2, 9));
		assertEquals(0, pixel(sink, 7, 7), "beyond the long edge");
		assertEquals(0, pixel(sink, 2, 10), "the last row is not filled");

		// a square with a notch cut into its bottom up to row 4
		SpanRasterizer.rasterize(sink, new int[] { 0, 0, 12, 0, 12, 12, 6, 4, 0, 12 }, 0x8000ff00);
		// Alpha 0x80 puts green at half strength, 0x80, over the black background.
		assertEquals(0x008000, pixel(sink, 11, 8));
		assertEquals(0, pixel(sink, 6, 8), "inside the notch");
		assertEquals(0x00807e, pixel(sink, 3, 3), "half over the triangle");

		SoftwareSink masked = new SoftwareSink(null, 16, 16, null);
		// The mask rows below line up with rows 4 and 5 of this clip.
		Raster.setClip(masked.context, 0, 4, 16, 6);
		// The last two arrays give, for each row, a start x and a run length. Row 4 keeps x 2 to 4
		// and row 5 keeps only x 5, so exactly 4 pixels are lit.
		SpanRasterizer.rasterize(masked, new int[] { 0, 0, 16, 0, 16, 16, 0, 16 }, 0xffffffff, new int[] { 2, 5 }, new int[] { 3, 1 });
		assertEquals(3 + 1, java.util.Arrays.stream((int[]) masked.context[0]).filter(value -> value != 0).count());
		assertEquals(0xffffff, pixel(masked, 4, 4));
		assertEquals(0xffffff, pixel(masked, 5, 5));

		int[] before = ((int[]) sink.context[0]).clone();
		SpanRasterizer.rasterize(sink, new int[0], -1);
		assertArrayEquals(before, (int[]) sink.context[0], "an empty point list draws nothing");
	}

	@Test
	void occlusionRasterWritesNearerDepthsAndTestsAgainstThem() {
		DepthCanvas canvas = new DepthCanvas(16, 16);
		Rasterizer rasterizer = new Rasterizer(canvas);
		// Mode 1 writes depths into the canvas, and mode 2 only tests against them.
		rasterizer.mode = 1;
		assertTrue(rasterizer.rasterizeTriangle(4, 12, 12, 2, 2, 14, 1000, 1000, 1000));
		// Depths are stored shifted left by 8, so 1000 becomes 256,000, and cells never written
		// keep Integer.MAX_VALUE.
		assertEquals(1000 << 8, canvas.depthBuffer[8 * 16 + 4]);
		assertEquals(1000 << 8, canvas.depthBuffer[3 * 16 + 2], "the top row grows by one");
		assertEquals(Integer.MAX_VALUE, canvas.depthBuffer[2 * 16 + 2]);
		assertEquals(Integer.MAX_VALUE, canvas.depthBuffer[5 * 16 + 14]);
		assertEquals(13, rasterizer.pixelsWritten, "rows 3 to 12 widen by one each side: 0, 0, 1, 1, 1, 1, 2, 2, 2, 3 groups of four");

		rasterizer.mode = 2;
		// In mode 2, true means the triangle is hidden by the nearer depths already written.
		// Nearer depths, cells still at MAX_VALUE and a vertex at y 3000 all give false.
		assertTrue(rasterizer.rasterizeTriangle(6, 10, 10, 3, 3, 8, 2000, 2000, 2000), "hidden behind the nearer triangle");
		assertFalse(rasterizer.rasterizeTriangle(6, 10, 10, 3, 3, 8, 500, 500, 500), "in front of it");
		assertFalse(rasterizer.rasterizeTriangle(0, 0, 3, 10, 15, 15, 2000, 2000, 2000), "where nothing was written");
		assertFalse(rasterizer.rasterizeTriangle(0, 0, 3, 10, 15, 3000, 2000, 2000, 2000), "too far off the raster");
	}

	@Test
	void spritesDrawClippedScaledTiledRotatedAndMasked() {
		SoftwareSink sink = new SoftwareSink(null, 16, 16, null);
		// 2 by 2: red, green, blue and a transparent pixel
		SoftwareSprite sprite = new SoftwareSprite(sink.context, new int[] { 0xffff0000, 0xff00ff00, 0xff0000ff, 0 }, 2, 2);
		// Drawn at (15, -1) at its own 2 by 2 size, only the lower-left texel, blue, lands inside
		// the raster.
		sprite.drawSprite(15, -1, 2, 2);
		assertEquals(0x0000ff, pixel(sink, 15, 0), "the left column of the lower row at the corner");
		assertEquals(1, java.util.Arrays.stream((int[]) sink.context[0]).filter(value -> value != 0).count());

		// Scaled to 4 by 4, each texel covers 2 by 2 pixels. Row 1 reads red, red, green, green,
		// and the transparent texel leaves (3,3) black.
		sprite.drawSprite(0, 0, 4, 4);
		assertArrayEquals(new int[] { 0xff0000, 0xff0000, 0x00ff00, 0x00ff00 }, java.util.Arrays.copyOfRange((int[]) sink.context[0], 16, 20));
		assertEquals(0, pixel(sink, 3, 3));
		// The tint 0x8000ffff multiplies red by cyan to black, then blends that at half alpha over
		// the red pixel, leaving 0x7e0000.
		sprite.drawSpriteScaled(0, 0, 2, 2, 0, 0x8000ffff, 1);
		assertEquals(0x7e0000, pixel(sink, 0, 0), "red tinted cyan is black, half over red");

		SoftwareSink tiled = new SoftwareSink(null, 16, 16, null);
		sprite = new SoftwareSprite(tiled.context, new int[] { 0xffff0000, 0xff00ff00, 0xff0000ff, 0 }, 2, 2);
		Raster.setClip(tiled.context, 1, 0, 16, 16);
		// drawLine tiles the sprite over a 5 by 3 area from (0, 0), and texels repeat every 2
		// pixels. So x 3 on row 0 is green, x 4 on row 2 is red, and x 5 lies outside.
		sprite.drawLine(0, 0, 5, 3);
		assertEquals(0, pixel(tiled, 0, 0), "left of the clip");
		assertEquals(0x00ff00, pixel(tiled, 3, 0));
		assertEquals(0xff0000, pixel(tiled, 4, 2));
		assertEquals(0, pixel(tiled, 5, 0), "right of the area");
		int[] clip = new int[4];
		tiled.getClip(clip);
		assertArrayEquals(new int[] { 1, 0, 16, 16 }, clip, "the clip comes back");

		SoftwareSink turned = new SoftwareSink(null, 16, 16, null);
		sprite = new SoftwareSprite(turned.context, new int[] { 0xffff0000, 0xff00ff00, 0xff0000ff, 0 }, 2, 2);
		// At scale 4096 × 2 the sprite spreads each texel over 2 by 2 pixels around (8, 8). Each
		// sampled corner, (6,6), (6,9), (9,6) and (9,9), falls inside one texel.
		sprite.drawAtCenterScaled(8.0F, 8.0F, 4096 * 2, 16384, 1, 0, 0);
		assertEquals(0xff0000, pixel(turned, 6, 9), "a quarter turn brings the top left to the bottom left");
		assertEquals(0x00ff00, pixel(turned, 6, 6));
		assertEquals(0x0000ff, pixel(turned, 9, 9));
		assertEquals(0, pixel(turned, 9, 6));

		SoftwareSink cut = new SoftwareSink(null, 16, 16, null);
		sprite = new SoftwareSprite(cut.context, new int[] { -1, -1, -1, -1 }, 2, 2);
		SoftwareDrawCall mask = new SoftwareDrawCall();
		// Slot 1 of the mask holds each row's start offset and slot 2 its run length. The 4 by 4
		// draw at (4, 4) therefore keeps only x 5 on row 4 and x 4 and 5 on row 5.
		mask.buffers = new Object[] { null, new int[] { 1, 0 }, new int[] { 1, 2 } };
		sprite.drawTextured(4, 4, mask, 4, 4);
		sprite.drawTexturedRotated(0, 0, 2, 0, 0, 2, 1, null, 0, 0);
		assertEquals(0xffffff, pixel(cut, 0, 0), "no draw call: no mask");
		assertArrayEquals(new int[] { 0, 0xffffff }, java.util.Arrays.copyOfRange((int[]) cut.context[0], 68, 70));
		assertArrayEquals(new int[] { 0xffffff, 0xffffff }, java.util.Arrays.copyOfRange((int[]) cut.context[0], 84, 86));
	}
}
