/*
 * Tests a RenderContext built on an AWT Canvas by the static toolkit helper, which installs a
 * fixed projection and a 100 by 50 viewport. One test checks how points project and which clip
 * flags a segment gets. One checks that native objects get nonzero handles, that a render target
 * refuses attachments of another size, and that shutdown disposes the surface. One checks that
 * peers queued through ResourceManager are released at the next flush. Each test ends with
 * shutdown(0).
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The native toolkit on the stand-in for its library (built into target/native by the pom).
class NativeToolkitTest {

	@TempDir
	Path dir;

	// A 100 by 50 viewport; the view is the identity and the projection keeps x and y, puts z - 2 in the
	// clip z and z in w.
	static RenderContext toolkit(Canvas canvas) {
		// The 64 and 48 become the current surface's size, which resetDimensions later restores as
		// the viewport.
		RenderContext toolkit = new RenderContext(canvas, null, 64, 48);
		Camera projection = new Camera();
		projection.values[0] = 1.0F;
		projection.values[5] = 1.0F;
		projection.values[10] = 1.0F;
		// Index 11 puts z into w and index 14 adds -2 to clip z, as the helper's comment describes
		// when the 16 values are read column by column.
		projection.values[11] = 1.0F;
		projection.values[14] = -2.0F;
		toolkit.setProjection(projection);
		toolkit.setViewport(0, 0, 100, 50);
		return toolkit;
	}

	@Test
	void projectsPointsAndFlagsTheClipPlanesBothEndsAreOutside() {
		RenderContext toolkit = toolkit(new Canvas());
		float[] out = new float[3];
		toolkit.projectPoint(2.0F, 1.0F, 4.0F, out);
		// Clip (2, 1, 2, 4) divides to (0.5, 0.25); x is 50 + 50 * 0.5 = 75 and y is 25 + 25 *
		// 0.25 = 31.25, while the third output is w.
		assertArrayEquals(new float[] { 50 + 50 * 2 / 4.0F, 25 + 25 * 1 / 4.0F, 4.0F }, out);
		toolkit.projectPoint(5.0F, 0.0F, 4.0F, out);
		// An x of 5 over a w of 4 gives 1.25, past the right edge, so the outputs are NaN.
		assertTrue(Float.isNaN(out[0]) && Float.isNaN(out[2]), "right of the clip volume");

		Transform3D view = new Transform3D();
		// The translation adds 2 to z, so the point at z 2 lands where the first point at z 4 did.
		view.setTranslation(0.0F, 0.0F, 2.0F);
		toolkit.setView(view);
		toolkit.projectPoint(2.0F, 1.0F, 2.0F, out);
		assertArrayEquals(new float[] { 75.0F, 31.25F, 4.0F }, out, "the view moves the point 2 further off");

		toolkit.setView(new Transform3D());
		// Both ends are left of the volume (-10 / 4 and -20 / 8), which sets bit 1; the later
		// cases show bit 2 for right, 4 and 8 for the two y sides and 16 for clip z below its
		// bound.
		assertEquals(1, toolkit.computeClipFlags(-10, 0, 4, -20, 0, 8));
		assertEquals(0, toolkit.computeClipFlags(-10, 0, 4, 10, 0, 4), "one end on each side");
		assertEquals(2 | 8, toolkit.computeClipFlags(10, 10, 4, 20, 20, 8));
		assertEquals(4, toolkit.computeClipFlags(0, -5, 4, 0, -9, 8));
		assertEquals(16, toolkit.computeClipFlags(0, 0, 0, 0, 0, 0), "clip z -2 before w 0");
		// The viewport goes back to the full 64 by 48 surface, so the centre moves to (32, 24).
		toolkit.resetDimensions();
		toolkit.projectPoint(2.0F, 1.0F, 4.0F, out);
		assertArrayEquals(new float[] { 32 + 32 * 2 / 4.0F, 24 + 24 * 1 / 4.0F, 4.0F }, out, "the whole 64 by 48 surface again");
		toolkit.shutdown(0);
	}

	@Test
	void makesItsNativeObjectsOnTheCanvasAndReleasesThemOnClose() throws Exception {
		Canvas canvas = new Canvas();
		RenderContext toolkit = toolkit(canvas);
		// The constructor already made this surface on the canvas; index 0 selects it.
		CanvasSurface surface = (CanvasSurface) toolkit.getCurrentSurface(0);
		assertNotEquals(0L, toolkit.nativeid);
		assertNotEquals(0L, surface.nativeid);
		assertEquals(64, surface.getWidth());
		assertEquals(48, surface.getHeight());
		// A second surface on the same canvas gets a handle of its own.
		assertNotEquals(surface.nativeid, ((CanvasSurface) toolkit.createSurface(canvas, 8, 8)).nativeid);

		// This 32 by 16 depth buffer is attached to the render target further down, so its size
		// must match the colour buffer.
		NativeBitmap depth = (NativeBitmap) toolkit.createDepthBuffer(32, 16);
		assertNotEquals(0L, depth.nativeid);
		assertNotEquals(0L, ((NativeTexture) toolkit.createTexture(2, 2, new int[4], null)).nativeid);
		Settings pool = toolkit.createResourcePool(1024);
		toolkit.setResourcePool(pool);
		assertNotEquals(0L, ((GroupData) pool).nativeid);
		int[] corner = { 0 };
		// Only checks that adding one tile's faces to a 1 by 1 height layer runs without throwing.
		toolkit.createHeightLayer(1, 1, new int[2][2], null, 128, 0, 0).addTileFaces(0, 0, new int[1], null, new int[1], null, corner, corner, corner, null,
				new int[] { 5 }, new int[1], new int[1], new Object[] { new int[7] }, false);

		// Reuses SpriteDataTest's loader on this test's temporary directory to get real glyph
		// data.
		SpriteDataTest fonts = new SpriteDataTest();
		fonts.dir = dir;
		SpriteData[] glyphs = fonts.load();
		SpriteData[] plain = { glyphs[0] };
		// The kind of renderer depends on the glyph count and the alpha flag: several with alpha
		// give a glyph batch, one glyph gives a sprite or a batch, and several without alpha are
		// refused.
		assertNotEquals(0L, ((NativeGlyphBatch) toolkit.createGlyphRenderer(new Object[0], glyphs, true)).nativeid, "with alpha");
		assertNotEquals(0L, ((NativeSprite) toolkit.createGlyphRenderer(new Object[0], plain, true)).nativeid);
		assertNotEquals(0L, ((NativeBatch) toolkit.createGlyphRenderer(new Object[0], plain, false)).nativeid);
		assertThrows(IllegalArgumentException.class, () -> toolkit.createGlyphRenderer(new Object[0], glyphs, false));

		// The target takes its size from its first attachment; the 32 by 16 colour buffer fixes it
		// here.
		RenderTarget framebuffer = toolkit.createRenderTarget();
		Lifecycle colour = toolkit.createSizedView(32, 16, false, true).getPaint();
		framebuffer.setColorBuffer(0, colour);
		framebuffer.setDepthBuffer(depth);
		assertEquals(32, framebuffer.getWidth());
		assertEquals(16, framebuffer.getHeight());
		assertThrows(RuntimeException.class, () -> framebuffer.setDepthBuffer(toolkit.createDepthBuffer(16, 16)), "a depth of another size");
		assertThrows(RuntimeException.class, () -> framebuffer.setColorBuffer(0, toolkit.createSizedView(16, 16, false, true).getPaint()));
		assertThrows(RuntimeException.class, () -> framebuffer.setColorBuffer(1, colour), "one colour slot");
		assertNull(toolkit.createSizedView(16, 16, false, false).getPaint(), "a view that keeps no native paint");

		// After shutdown the surface's handle is zero and no current surface is left.
		toolkit.shutdown(0);
		assertEquals(0L, surface.nativeid, "disposed");
		assertNull(toolkit.getCurrentSurface(0));
	}

	// What a finalizer hands on is released when the toolkit flushes, and dropped once it is released.
	@Test
	void releasesHandedOnPeersAtTheNextFlush() {
		RenderContext toolkit = toolkit(new Canvas());
		boolean[] released = new boolean[2];
		// The lambda records its call, so the assert can tell whether the flush released it.
		ResourceManager.release(0, (Renderable) flag -> released[0] = true);
		toolkit.flushPasses(0);
		assertTrue(released[0]);
		// Once the toolkit is shut down, a later queued peer is dropped at the flush and its
		// release never runs.
		toolkit.shutdown(0);
		ResourceManager.release(0, (Renderable) flag -> released[1] = true);
		ResourceManager.flushPending((byte) 0);
		assertEquals(false, released[1]);
	}
}
