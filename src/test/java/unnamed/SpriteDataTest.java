/*
 * Decodes a packed file of two sprites that share one palette and a 4 by 3 canvas, then checks
 * SpriteData's conversions and in-place edits: ARGB output, flips, rotation, outline, shadow,
 * palette shift and canvas growth. Because the edits change the loaded sprites, each test calls
 * load again. The two sprites share one palette array, so a palette change through one shows in
 * the other. WorldMapTest reuses spriteFile.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpriteDataTest {

	@TempDir
	Path dir;

	// Two sprites on a 4 by 3 canvas: a 2 by 2 at (1, 0) row by row, and a 2 by 2 at (0, 1) column by column with
	// alpha; the palette holds red, a stored 0 and 0x102030.
	static byte[] spriteFile() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The first sprite's 0 is followed by its pixels 1, 0, 2, 0 row by row. The second
		// sprite's 3 is followed by pixels 1, 3, 2, 0 column by column, then its four alpha bytes.
		out.write(new byte[] { 0, 1, 0, 2, 0, 3, 1, 3, 2, 0, (byte) 0x80, (byte) 0xff, (byte) 0xff, 0 });
		for (int color : new int[] { 0xff0000, 0, 0x102030 }) {
			out.write(new byte[] { (byte) (color >> 16), (byte) (color >> 8), (byte) color });
		}
		out.writeShort(4);
		out.writeShort(3);
		out.writeByte(3);
		// These are the x offsets 1 and 0, the y offsets 0 and 1, and widths and heights of 2, as
		// the asserts read them back.
		for (int value : new int[] { 1, 0, 0, 1, 2, 2, 2, 2, 2 }) {
			out.writeShort(value);
		}
		return bytes.toByteArray();
	}

	private Object[] archive() throws Exception {
		return DataTest.archive(dir.toFile(), "sprites", 5, new byte[][] { spriteFile() });
	}

	SpriteData[] load() throws Exception {
		return SpriteData.loadSprites(archive(), 5);
	}

	@Test
	void packedFileDecodesIntoSpritesSharingOnePalette() throws Exception {
		SpriteData[] sprites = load();
		assertEquals(2, sprites.length);
		SpriteData first = sprites[0];
		SpriteData second = sprites[1];
		assertArrayEquals(new int[] { 0, 0xff0000, 1, 0x102030 }, first.palette, "a stored 0 becomes 1");
		assertSame(first.palette, second.palette);
		// The pads are what the canvas leaves over: right 4 - 1 - 2 = 1 and bottom 3 - 0 - 2 = 1.
		assertArrayEquals(new int[] { 1, 0, 2, 2, 1, 1 }, new int[] { first.offsetX, first.offsetY, first.width, first.height, first.rightPad, first.bottomPad });
		assertArrayEquals(new byte[] { 1, 0, 2, 0 }, first.pixels);
		assertNull(first.alpha);
		assertArrayEquals(new int[] { 0, 1, 2, 2, 2, 0 }, new int[] { second.offsetX, second.offsetY, second.width, second.height, second.rightPad, second.bottomPad });
		assertArrayEquals(new byte[] { 1, 2, 3, 0 }, second.pixels, "column by column into rows");
		assertArrayEquals(new byte[] { (byte) 0x80, (byte) 0xff, (byte) 0xff, 0 }, second.alpha);
		assertEquals(4, second.getFullWidth());
		assertEquals(3, second.getFullHeight());
		Object[] archive = archive();
		assertEquals(1, SpriteData.loadSingleSprite(archive, 5).offsetX);
		assertEquals(1, SpriteData.loadSpriteGroup(archive, 5, 0)[1].offsetY);
		assertNull(SpriteData.loadSprite(archive, 6, 0), "an absent group has no sprite");

		// The second sprite sits at (0, 1), so its first pixel lands at canvas index 4. The 0x80
		// alpha combines with palette red there.
		int[] argb = second.toArgb();
		assertEquals(12, argb.length);
		assertEquals(0x80ff0000, argb[4]);
		assertEquals(0xff000001, argb[5]);
		assertEquals(0xff102030, argb[8]);
		assertEquals(0, argb[9]);
		assertEquals(0xffff0000, first.toArgb()[1]);
		assertEquals(0, first.toArgb()[2], "palette 0 is transparent");
	}

	@Test
	void flipsAndRotateMoveThePixelsAndThePads() throws Exception {
		SpriteData[] sprites = load();
		SpriteData sprite = sprites[0];
		// Flipping [1, 0 / 2, 0] gives [0, 1 / 0, 2], and offsetX swaps with rightPad, both 1.
		sprite.flipHorizontal();
		assertArrayEquals(new byte[] { 0, 1, 0, 2 }, sprite.pixels);
		assertEquals(1, sprite.offsetX);
		// The rows swap, and offsetY 0 trades with bottomPad 1.
		sprite.flipVertical();
		assertArrayEquals(new byte[] { 0, 2, 0, 1 }, sprite.pixels);
		assertEquals(1, sprite.offsetY);
		assertEquals(0, sprite.bottomPad);
		// A clockwise turn maps [0, 2 / 0, 1] to [0, 0 / 1, 2]. The pads rotate too: the new left
		// is the old bottom (0), the new top the old left (1), and the new right and bottom the
		// old top and right (1).
		sprite.rotate90();
		assertArrayEquals(new byte[] { 0, 0, 1, 2 }, sprite.pixels);
		assertArrayEquals(new int[] { 0, 1, 1, 1 }, new int[] { sprite.offsetX, sprite.offsetY, sprite.rightPad, sprite.bottomPad });

		SpriteData alpha = sprites[1];
		// The alpha bytes flip with the pixels, and offsetX 0 swaps with rightPad 2.
		alpha.flipHorizontal();
		assertArrayEquals(new byte[] { 2, 1, 0, 3 }, alpha.pixels);
		assertArrayEquals(new byte[] { (byte) 0xff, (byte) 0x80, 0, (byte) 0xff }, alpha.alpha);
		assertEquals(2, alpha.offsetX);
		assertEquals(0, alpha.rightPad);
	}

	@Test
	void outlineAndShadowAddAColourAndPaintTransparentNeighbours() throws Exception {
		SpriteData sprite = load()[0];
		// Green is appended as palette index 4, and both transparent pixels beside an opaque one
		// take it.
		sprite.outlinePixels(0x00ff00);
		assertArrayEquals(new int[] { 0, 0xff0000, 1, 0x102030, 0x00ff00 }, sprite.palette);
		assertArrayEquals(new byte[] { 1, 4, 2, 4 }, sprite.pixels);

		sprite = load()[0];
		// Only (1, 1) is diagonally below and right of the opaque pixel at (0, 0). The 0 at (1, 0)
		// is beside it but not below it.
		sprite.addShadow(0x102030);
		assertEquals(4, sprite.palette.length, "a colour already there is reused");
		assertArrayEquals(new byte[] { 1, 0, 2, 3 }, sprite.pixels, "only below right of an opaque pixel");
	}

	@Test
	void paletteShiftClampsEachChannelAndSkipsTheMarkers() throws Exception {
		SpriteData[] sprites = load();
		// The palette is shared, so shifting through sprite 0 shows in sprite 1. 0x10 + 10 = 0x1a,
		// and 0x20 - 0x25 clamps to 0. Red stays unchanged because its channels clamp at 255 and
		// 0.
		sprites[0].shiftPalette(10, -0x25, 0);
		assertArrayEquals(new int[] { 0, 0xff0000, 1, 0x1a0030 }, sprites[1].palette);
	}

	@Test
	void expandAndAdjustGrowTheCroppedPixelsIntoTheCanvas() throws Exception {
		SpriteData[] sprites = load();
		SpriteData sprite = sprites[0];
		// The 2 by 2 at (1, 0) is copied into a zeroed 4 by 3, and its offsets and pads become 0.
		sprite.expandToFullSize();
		assertArrayEquals(new byte[] { 0, 1, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0 }, sprite.pixels);
		assertArrayEquals(new int[] { 0, 0, 4, 3, 0, 0 }, new int[] { sprite.offsetX, sprite.offsetY, sprite.width, sprite.height, sprite.rightPad, sprite.bottomPad });

		SpriteData alpha = sprites[1];
		// The sprite grows by up to 1 on each side, within the canvas. There is no room on the
		// left, one row on top, one of the two spare columns on the right, and nothing at the
		// bottom, so the result is 3 by 3 with rightPad 1.
		alpha.adjustCanvas(1);
		assertArrayEquals(new byte[] { 0, 0, 0, 1, 2, 0, 3, 0, 0 }, alpha.pixels);
		assertArrayEquals(new byte[] { 0, 0, 0, (byte) 0x80, (byte) 0xff, 0, (byte) 0xff, 0, 0 }, alpha.alpha);
		assertArrayEquals(new int[] { 0, 0, 3, 3, 1, 0 }, new int[] { alpha.offsetX, alpha.offsetY, alpha.width, alpha.height, alpha.rightPad, alpha.bottomPad });
		assertEquals(4, alpha.getFullWidth());
	}
}
