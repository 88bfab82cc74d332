/*
 * Tests the OpenGL toolkit's ground renderer, shadow cache, light overlays, framebuffer
 * attachments, uniform caching, texture upload, render pass and map focus. Each test builds the
 * state arrays these methods take, runs them, and checks what they leave behind. Private state is
 * read by reflection through field. bytes views a buffer's backing array so that vertex and colour
 * data can be read back. Several tests count GL calls by reading the static OpenGL.calls before
 * and after a step.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jaclib.memory.heap.NativeHeapBuffer;
import jaggl.OpenGL;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.jupiter.api.Test;

class GlToolkitTest {

	// The OpenGL toolkit's state, from its stand-in, around a software sink (no texture source, no render target).
	static Object[] context() {
		return GlToolkit.state(new SoftwareSink(null, 1, 1, null));
	}

	/**
	 * Only fields declared on the owner's own class are found, so an inherited field throws
	 * NoSuchFieldException; setAccessible lets a private field be read.
	 */
	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * wrap shares the array rather than copying it, so the view sees whatever the renderer wrote;
	 * little-endian order decides how getFloat joins the bytes.
	 */
	static ByteBuffer bytes(Object buffer) throws Exception {
		return ByteBuffer.wrap((byte[]) field(buffer, "data")).order(ByteOrder.LITTLE_ENDIAN);
	}

	// A tile of two triangles over its whole square, in one colour and of one material.
	static void addTile(TerrainRenderer ground, int tileX, int tileY, int scale) {
		// The six corners pair up as (0,0),(128,0),(128,128) and (0,0),(128,128),(0,128): two
		// triangles meeting on the diagonal that together cover the square.
		int[] xs = {0, 128, 128, 0, 128, 0};
		int[] ys = {0, 0, 128, 0, 128, 128};
		int[] colours = {0x2a50, 0x2a50, 0x2a50, 0x2a50, 0x2a50, 0x2a50};
		int[] textures = {-1, -1, -1, -1, -1, -1};
		int[] scales = {scale, scale, scale, scale, scale, scale};
		// The trailing false leaves the tile unflagged, so createShadow returns null for it, as
		// the shadow test checks.
		ground.addTile(tileX, tileY, xs, null, ys, null, colours, null, textures, scales, new Object[] {new int[7]}, false);
	}

	@Test
	void groundMeshSharesCornersAndBlendsItsBatches() throws Exception {
		// 2 by 2 tiles of 128; the east corners of the first row are raised, so tile (1, 0) slopes
		int[][] heights = {{0, 0, 0}, {0, 0, 0}, {64, 64, 0}};
		Object[] context = context();
		TerrainRenderer ground = new TerrainRenderer(context, 0, 1, 2, 2, heights, heights, 128);
		// Column 0 tiles get scale 64 and column 1 tiles scale 128, which is what splits the later
		// draw into two batches.
		addTile(ground, 0, 0, 64);
		addTile(ground, 0, 1, 64);
		addTile(ground, 1, 0, 128);
		addTile(ground, 1, 1, 128);
		ground.finish();

		assertEquals(9, field(ground, "vertexCount"), "the 24 corners share the 9 points of the grid");
		// tileIndices is indexed by tileY * 2 + tileX, then by corner in xs/ys order. Corner 2 of
		// tile (0,0) is (128,128); corner 5 of tile (1,0) is its local (0,128); corner 0 of tile
		// (1,1) is its local (0,0). All three are the grid's centre point.
		int centre = ground.tileIndices[0][2];
		assertEquals(centre, ground.tileIndices[1][5], "tile (1, 0) uses the centre corner of tile (0, 0)");
		assertEquals(centre, ground.tileIndices[3][0]);

		// the centre's normal: the heights beside it rise 64 over 256 along x, so (1, -4, 0) / sqrt(17)
		ByteBuffer vertices = bytes(((Object[]) field(ground, "vertexBuffer"))[1]);
		double length = Math.sqrt(17);
		// Each vertex takes 36 bytes, nine floats: the height sits at byte 4 and the normal's
		// three components at bytes 24, 28 and 32.
		assertEquals(1 / length, vertices.getFloat(centre * 36 + 24), 1e-6);
		assertEquals(-4 / length, vertices.getFloat(centre * 36 + 28), 1e-6);
		assertEquals(0, vertices.getFloat(centre * 36 + 32), 1e-6);
		// Corner 1 of tile (1,0) is grid point (2,0), whose height heights[2][0] is 64.
		assertEquals(64, vertices.getFloat(ground.tileIndices[1][1] * 36 + 4), 1e-6, "the raised corner's height");

		boolean[][] visible = {{true, true, true}, {true, true, true}, {true, true, true}};
		ground.draw(1, 1, 1, visible, false, 0);
		BaseSequence[] batches = (BaseSequence[]) field(ground, "batches");
		assertEquals(2, batches.length);
		int[] indices = new int[2];
		int[] opaque = new int[2];
		for (BaseSequence node : batches) {
			Object[] batch = ((ObjectArrayHolder) node).values;
			// The scale 64 given to column 0 tiles comes back as the batch's first float, which
			// tells the west batch from the east one.
			int which = ((float[]) batch[1])[0] == 64 ? 0 : 1;
			// The second int of the batch's first index record, halved, is the count that the
			// asserts below compare.
			indices[which] = ((int[]) ((Object[]) batch[8])[0])[1] / 2;
			ByteBuffer colours = bytes(((Object[]) ((Object[]) batch[2])[1])[1]);
			for (int vertex = 0; vertex < 9; vertex++) {
				// Each vertex colour is four bytes with alpha last; a byte of -1 is 0xff, full
				// alpha, so this counts how many of the nine vertices are opaque.
				opaque[which] += colours.get(vertex * 4 + 3) == -1 ? 1 : 0;
			}
		}
		// the west batch has the first vertices, so it takes every triangle that touches one of them, and all their
		// corners at full alpha; the east batch draws its own tiles over it, opaque at its own column only
		assertEquals(24, indices[0]);
		// The 24 indices are all eight triangles, since every one of the four tiles touches a
		// vertex of the centre column.
		assertEquals(9, opaque[0]);
		// The east batch holds only its own two tiles, six corners each, and is opaque only at the
		// three vertices of column x = 2.
		assertEquals(12, indices[1]);
		assertEquals(3, opaque[1]);
	}

	@Test
	void shadowsAddUpInTheCacheAndCheckItsRoom() throws Exception {
		int[][] heights = new int[3][3];
		// The zero heights keep the ground flat, so each shadow cell holds only what the masks
		// add.
		TerrainRenderer ground = new TerrainRenderer(context(), 2, 0x10, 2, 2, heights, heights, 128);
		int[] xs = {0, 128, 128, 0, 128, 0};
		int[] ys = {0, 0, 128, 0, 128, 128};
		int[] colours = {0x2a50, 0x2a50, 0x2a50, 0x2a50, 0x2a50, 0x2a50};
		int[] none = {-1, -1, -1, -1, -1, -1};
		// Tile (0,0) is added with the flag true and zero scales; tile (1,0), added by addTile,
		// stays unflagged.
		ground.addTile(0, 0, xs, null, ys, null, colours, null, none, new int[6], new Object[] {new int[7]}, true);
		addTile(ground, 1, 0, 64);
		ground.finish();
		assertNull(ground.createShadow(1, 0, null), "only a flagged tile casts one");
		Matrix shadow = ground.createShadow(0, 0, null);
		byte[] mask = (byte[]) ((GlMatrix) shadow).data[1];
		// The mask holds one byte per cell of the 128 by 128 tile, and every cell is 1 because the
		// two triangles together cover the square.
		assertEquals(128 * 128, java.util.stream.IntStream.range(0, mask.length).filter(cell -> mask[cell] == 1).count(), "both triangles cover the tile");

		Object[] cache = (Object[]) field(ground, "cacheBuffers");
		byte[] cells = (byte[]) cache[1];
		// The test watches chunk[2]: it moves from 0 to 1 once a placed shadow changes the chunk.
		int[] chunk = (int[]) ((Object[][][]) cache[3])[0][0][0];
		ground.draw(0, 0, 1, new boolean[3][3], false, 0);
		assertEquals(0, chunk[2], "drawn, the chunk's texture is made");
		assertTrue(ground.canPlaceShadow(shadow, 10, 0, 20, 0, false));
		ground.placeShadow(shadow, 10, 0, 20, 0, false);
		// Rows are 258 bytes: the 256 cells plus a one-cell border on each side. A shadow at 10
		// and 20 starts at column 11, row 21 and runs 128 cells to column 138, row 148, so row
		// 149, column 139 stays 0.
		assertEquals(1, cells[21 * 258 + 11], "the first cell lies a row and a column in, past the cache's border");
		assertEquals(1, cells[148 * 258 + 138]);
		assertEquals(0, cells[149 * 258 + 139]);
		assertEquals(1, chunk[2], "a changed chunk is made again");
		// The shadow at 100 would cover rows and columns 101 to 228, overlapping the first one, so
		// canPlaceShadow refuses; placeShadow still writes it.
		assertTrue(!ground.canPlaceShadow(shadow, 100, 0, 100, 0, false), "the room is taken");
		ground.placeShadow(shadow, 100, 0, 100, 0, false);
		// Cell (130,130) lies in both the first shadow (rows 21 to 148, columns 11 to 138) and the
		// second (rows and columns 101 to 228), hence 2.
		assertEquals(2, cells[130 * 258 + 130], "overlapping shadows add up");
		ground.placeShadow(shadow, 200, 0, 200, 0, false);
		// The third shadow at 200 would run to row 328, but it is cut at 256, the last row and
		// column inside the border.
		assertEquals(1, cells[256 * 258 + 256], "the cache's last row and column are written");
		assertEquals(0, cells[257 * 258 + 256], "its border is not");
		assertEquals(0, cells[256 * 258 + 257]);
		ground.removeShadow(shadow, 10, 0, 20, 0, false);
		ground.removeShadow(shadow, 100, 0, 100, 0, false);
		ground.removeShadow(shadow, 200, 0, 200, 0, false);
		// Removing the three shadows with the same arguments takes each mask away again, leaving
		// every cell 0.
		assertEquals(0, java.util.stream.IntStream.range(0, cells.length).filter(cell -> cells[cell] != 0).count());
	}

	@Test
	void aLightOverlayTakesEachTilesCodeInTurn() throws Exception {
		int[][] heights = new int[3][3];
		TerrainRenderer ground = new TerrainRenderer(context(), 2, 1, 2, 2, heights, heights, 128);
		addTile(ground, 0, 0, 64);
		addTile(ground, 1, 0, 64);
		int[] none = {-1, -1, -1, -1, -1, -1};
		// Corner 3 has colour -1, so the second triangle, corners 3 to 5, lacks a colour at one
		// corner and only the first can take the light.
		ground.addTile(0, 1, new int[] {0, 128, 128, 0, 128, 0}, null, new int[] {0, 0, 128, 0, 128, 128}, null,
				new int[] {0x2a50, 0x2a50, 0x2a50, -1, 0x2a50, 0x2a50}, null, none, new int[] {64, 64, 64, 64, 64, 64}, new Object[] {new int[7]}, false);
		addTile(ground, 1, 1, 64);
		ground.finish();
		// the light's tiles run from -1 to 2 each way, a row of codes for each; the first row is off the ground
		Object[] light = {new int[] {128, -100, 128, 200, 0xff8040}, null, new float[] {1.0F}};
		// codes holds 4 by 4 entries for tiles -1 to 2, row by row. Index 5 is tile (0,0), 6 is
		// (1,0) and 9 is (0,1), while tile (1,1) at index 10 stays 0.
		int[] codes = new int[16];
		codes[5] = 2;
		codes[6] = 1;
		codes[9] = 1;
		ground.addOverlay(light, codes);
		ground.draw(1, 1, 1, new boolean[3][3], false, 0);
		// The overlay is the first entry in the dirty queue once draw has run.
		Object[] overlay = ((ObjectArrayHolder) ((LinkedQueue) field(ground, "dirtyQueue")).beginIteration()).values;
		// 3 indices for code 2's half square, 6 for code 1 on tile (1,0) and 3 for tile (0,1)'s
		// coloured triangle sum to 12.
		assertEquals(3 + 6 + 3, ((int[]) overlay[14])[3] * -220249117,
				"tile (0, 0) gets half its square, tile (1, 0) both its triangles, tile (0, 1) the one whose corners all have a colour");
	}

	static Object[] surface(int id, int width, int height) {
		// surface wraps an id and a width and height in the shape that attachRenderbuffer reads
		// through PacketHandler.
		return new Object[] {null, new Object[] {new int[] {id, 0, width * 421525857, height * 421525857}}};
	}

	@Test
	void aDepthAttachmentMustMatchTheFramebuffersSize() {
		// a framebuffer with a colour attachment (bit 0) of 64 by 32; the marker is at or below Constants [186] (-101, as
		// GameTicker's easing fixes it), past which the call returns early
		Object[] framebuffer = {new int[5], null, context(), null, null};
		((int[]) framebuffer[0])[4] = 1 * -1871591653;
		((int[]) framebuffer[0])[1] = 64 * -362186263;
		((int[]) framebuffer[0])[2] = 32 * -1745703163;
		// A 32 by 32 attachment on a 64 by 32 framebuffer is refused with an exception, and
		// nothing is attached.
		assertThrows(RuntimeException.class, () -> GlFramebufferOps.attachRenderbuffer(framebuffer, -102, new PacketHandler(surface(5, 32, 32))));
		assertNull(framebuffer[1]);

		int calls = OpenGL.calls;
		Object[] depth = surface(6, 64, 32);
		GlFramebufferOps.attachRenderbuffer(framebuffer, -102, new PacketHandler(depth));
		assertSame(depth, framebuffer[1]);
		assertEquals(1 | 1 << 16, ((int[]) framebuffer[0])[4] * 2142321427);
		assertEquals(calls + 1, OpenGL.calls, "the bound framebuffer takes it at once");

		// Passing null detaches the depth attachment, clearing bit 16 but keeping bit 0 and the
		// size the colour attachment holds.
		GlFramebufferOps.attachRenderbuffer(framebuffer, -102, null);
		assertNull(framebuffer[1]);
		assertEquals(1, ((int[]) framebuffer[0])[4] * 2142321427);
		assertEquals(64, ((int[]) framebuffer[0])[1] * -984682919, "the colour attachment keeps the size");

		Object[] empty = {new int[5], null, context(), null, null};
		// With no other attachment, this one sets the framebuffer's size, and removing it drops
		// the size back to 0.
		GlFramebufferOps.attachRenderbuffer(empty, -102, new PacketHandler(surface(7, 16, 8)));
		assertEquals(16, ((int[]) empty[0])[1] * -984682919, "alone, it gives the framebuffer its size");
		assertEquals(8, ((int[]) empty[0])[2] * 218088909);
		GlFramebufferOps.attachRenderbuffer(empty, -102, null);
		assertEquals(0, ((int[]) empty[0])[1]);
	}

	static Object[] program(int id) {
		// Slot 0 holds the program id and slot 1 a context; slots 6, 10 and 11 are 16-float arrays
		// in which set uniform values are kept by location.
		Object[] program = new Object[12];
		program[0] = new int[] {id};
		program[1] = context();
		program[6] = new float[16];
		program[10] = new float[16];
		program[11] = new float[16];
		return program;
	}

	@Test
	void aUniformIsSentOnlyWhenItsValueChanges() {
		Object[] program = program(3);
		Object[] scene = new Object[4];
		scene[3] = program;
		// begin puts scene[3] in use, and setUniform3f checks its program against that.
		FrameSetup.begin(scene, (byte) 0);
		Object[] uniform = {new int[2], "light", program};
		int calls = OpenGL.calls;
		// The first call costs two GL calls, the location lookup and the send; the value kept in
		// program[11] lets the repeat cost none.
		UniformCache.setUniform3f(uniform, 2, 1, program, 24, 3);
		assertEquals(calls + 2, OpenGL.calls, "its location is asked, then the value is sent");
		UniformCache.setUniform3f(uniform, 2, 1, program, 24, 3);
		assertEquals(calls + 2, OpenGL.calls, "the same value is not sent again");
		// A changed value costs only the send, since the location is already known.
		UniformCache.setUniform3f(uniform, 2, 1, program, 24, 4);
		assertEquals(calls + 3, OpenGL.calls);
		assertEquals(4, ((float[]) program[11])[UniformLocator.find(uniform, 0)]);

		scene[3] = program(4);
		FrameSetup.begin(scene, (byte) 0);
		// Once another program has begun, the call fails with a RuntimeException whose cause is
		// ShaderBindException.
		RuntimeException error = assertThrows(RuntimeException.class, () -> UniformCache.setUniform3f(uniform, 2, 1, program, 24, 5));
		assertTrue(error.getCause() instanceof ShaderBindException, "its program is not in use");
	}

	@Test
	void aTextureUploadKeepsThePartItsImageTakes() {
		Object[] texture = {new int[7], context(), null, null, null, new boolean[4], new float[2]};
		((int[]) texture[0])[1] = 3553;
		Object[] pixels = TriangleIndexArrays.create(64 * 32 * 4, false, new Object[3]);
		Object[] rgba = {new int[] {6408}};
		Object[] bytes = {new int[] {5121}};
		int calls = OpenGL.calls;
		// With the guard byte 0 the upload returns null and makes no GL call; byte 105 goes ahead.
		assertNull(StateHelper.uploadTexture(rgba, pixels, (byte) 0, 64, 32, bytes, 20, 50, texture));
		assertEquals(calls, OpenGL.calls);
		assertSame(texture, StateHelper.uploadTexture(rgba, pixels, (byte) 105, 64, 32, bytes, 20, 50, texture));
		// texture[6] keeps the part of the 64 by 32 texture that the 50 by 20 image fills: 50/64
		// across and 20/32 down.
		assertEquals(50 / 64.0F, ((float[]) texture[6])[0]);
		assertEquals(20 / 32.0F, ((float[]) texture[6])[1]);
		assertEquals(50, ((int[]) texture[0])[6] * -675311303);
		assertEquals(20, ((int[]) texture[0])[5] * 542662859);
	}

	@Test
	void aRenderPassPutsItsProgramInUseAndSetsItsLights() {
		Object[] program = program(5);
		Object[] scene = new Object[47];
		scene[0] = program[1];
		scene[3] = program;
		scene[17] = new int[6];
		scene[23] = new Object[3];
		for (int slot : new int[] {22, 27, 29, 33, 34, 35, 38, 39, 41, 42, 45, 46}) {
			scene[slot] = new Object[] {new int[2], "uniform" + slot, program};
		}
		scene[24] = new Vector3(1, 2, 3);
		scene[25] = new Vector3(4, 5, 6);
		scene[40] = new Vector3(0, 0, 0);
		scene[26] = new Camera();
		scene[31] = new Camera();
		for (int slot : new int[] {28, 30, 32, 43, 44}) {
			scene[slot] = new Color4f();
		}
		// renderFrame puts the scene's program in use and fills its uniform arrays; the asserts
		// check that two values landed at their uniforms' locations.
		ViewState.renderFrame(125, scene);
		assertSame(program, ShaderRegistry.currentProgram);
		assertEquals(4, ((float[]) program[6])[UniformLocator.find((Object[]) scene[42], 0)]);
		assertEquals(2, ((float[]) program[10])[UniformLocator.find((Object[]) scene[33], 0)]);
	}

	@Test
	void theWorldMapsFocusIsPushedOnTheScriptStack() {
		Object[] frame = new Object[16];
		frame[0] = new int[6];
		frame[15] = new int[4];
		int originX = WorldMapRenderer.originX;
		int originY = WorldMapRenderer.originY;
		WorldMapRenderer.originX = 3200;
		WorldMapRenderer.originY = 6400;
		MapState.offsetX = 10 * 1505146303;
		MapView.offsetY = 20 * 28191865;
		RenderBuffers.pushMapFocus(-1, frame);
		// The origins are put back before any assert, so a failing assert still leaves later tests
		// the original values.
		WorldMapRenderer.originX = originX;
		WorldMapRenderer.originY = originY;
		// The focus is the origin plus the map offsets: 3200 + 10 and 6400 + 20.
		assertEquals(3210, ((int[]) frame[15])[0]);
		assertEquals(6420, ((int[]) frame[15])[1]);
		// Two values were pushed, x then y, so the stack count reads 2.
		assertEquals(2, ((int[]) frame[0])[5] * -590048505);
	}
}
