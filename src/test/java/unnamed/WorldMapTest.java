package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldMapTest {

	@TempDir
	Path dir;

	private Object[] archive(String name, Object... groups) throws Exception {
		return DataTest.archive(dir.toFile(), name, groups);
	}

	// Big-endian bytes: each int of the kind before it, 'b' a byte, 's' 2 bytes, 'i' 4 bytes, or a string and its 0.
	private static byte[] bytes(Object... values) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int index = 0; index < values.length; index++) {
			if (values[index] instanceof String) {
				out.writeBytes((String) values[index]);
				out.writeByte(0);
			} else {
				// A char gives the width of the int that follows it.
				char kind = (Character) values[index];
				int value = (Integer) values[++index];
				if (kind == 'b') {
					out.writeByte(value);
				} else if (kind == 's') {
					out.writeShort(value);
				} else {
					out.writeInt(value);
				}
			}
		}
		return bytes.toByteArray();
	}

	// Texture 3 of kind 2, its average colour 20 << 10 | 3 << 7 | 70, and texture 5 of kind 0 whose world-map flag (6) is
	// set; each with SpriteDataTest's sprites.
	private Object[] textures() throws Exception {
		byte[] sprites = SpriteDataTest.spriteFile();
		return archive("textures", 3, new byte[][] { bytes('i', 11, 'b', 2, 'i', -12, 's', 20 << 10 | 3 << 7 | 70, 'b', 1, 'b', 2, 'b', 3, 'b', 4, 'b', 5, 'b', 6, 'b', -7,
				'b', 1, 'b', 0, 'b', 0, 'b', 0, 'b', 0, 'b', 0, 'b', 0, 'b', 1), sprites }, 5, new byte[][] { bytes('i', 0, 'b', 0, 'i', 0, 's', 0, 'i', 0, 'b', 0, 's', 0,
				'b', 0, 'b', 0, 'b', 0, 'b', 0, 'b', 0, 'b', 0, 'b', 1, 'b', 0), sprites });
	}

	@Test
	void texturesGiveTheirMaterialAndTheirSpriteScaledAndDimmed() throws Exception {
		TextureSource textures = new TextureSource(textures());
		Object[] material = textures.readObject(3, -86);
		assertEquals(11, ((int[]) material[0])[0] * 1385873045);
		assertEquals(2, ((int[]) material[0])[1] * -941014705);
		assertEquals(-12, ((int[]) material[0])[2] * -888735713);
		assertEquals(20 << 10 | 3 << 7 | 70, ((short[]) material[1])[0]);
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6, -7 }, (byte[]) material[2]);
		assertArrayEquals(new boolean[] { true, false, false, false, false, false, false, true }, (boolean[]) material[3]);
		assertTrue(((boolean[]) textures.readObject(5, -94)[3])[6]);
		assertTrue(textures.isAvailable(3, -102));
		assertFalse(textures.isAvailable(4, -102));
		assertNull(textures.readObject(4, -86));
		assertNull(textures.readColor(128, 128, 0.7F, -23200, 4, true));

		// the first sprite's 4 by 3 canvas at 8 by 6: its red pixel at (1, 0) covers (2..3, 0..1), dimmed to 0.7
		int[] pixels = textures.readInt(true, 0.7F, 8, -26954, 3, 6);
		assertEquals(48, pixels.length);
		// 255 * 0.7 = 178.5 truncates to 178; (3, 1) is inside the 2 by 2 block scaled from (1,
		// 0).
		assertEquals(0xff000000 | (int) (255 * 0.7F) << 16, pixels[3 + 8]);
		assertEquals(0, pixels[1], "transparent where the sprite has no pixel");
		// 1 * 0.7 truncates to 0.
		assertEquals(0xff000000, pixels[2 + 2 * 8], "its colour 1 dims to 0");
		assertArrayEquals(pixels, textures.readColor(8, 6, 0.7F, -23200, 3, true));

		// a sky body of type 0 shows its texture at its view size
		SpriteStore.source = textures;
		// SpriteStore.source is static and stays set for later tests.
		ModelEntity body = new ModelEntity(0, 3, 0, 0, -1000, 100, 0, false, 0, 0, 0);
		ModelEntity absent = new ModelEntity(0, 4, 0, 0, -1000, 100, 0, false, 0, 0, 0);
		assertTrue(body.computeAngles(0, 0, 0, 512) && absent.computeAngles(0, 0, 0, 512));
		SoftwareSink sink = new SoftwareSink(null, 64, 64, null);
		assertTrue(body.isReady(sink, null));
		assertFalse(absent.isReady(sink, null));
	}

	private static Object[] loader(Object[] archive, int[] ints) {
		return new Object[] { ints, new ObjectCache(16), archive };
	}

	private static int pixel(SoftwareSink sink, int x, int y) {
		return ((int[]) sink.context[0])[x + y * 256];
	}

	@Test
	void areasLoadThenOneIsDecodedShadedAndDrawn() throws Exception {
		// The one region of the area "north" at region (1, 2): floor 2 (palette 1) left of column 30, floor 1 from it,
		// nothing from column 60; at (10, 10) floor 2 under overlay 1 in shape 1, with a wall of loc 5; at (12, 12)
		// loc 6, whose variable picks loc 9; at (40, 40) a second layer of floor 2; at (20, 50) loc 7; at (50, 5) overlay
		// 2 alone in shape 1.
		ByteArrayOutputStream tiles = new ByteArrayOutputStream();
		tiles.write(bytes('b', 2, 'b', 1, 'b', 2, 'b', 1, 'b', 1, 'b', 0, 'b', 1, 'b', 2));
		// Tiles are written column by column: x outer, y inner.
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				if (x == 10 && y == 10) {
					tiles.write(bytes('b', 1 | 8 | 16, 'b', 2, 'b', 1, 'b', 1, 'b', 1, 'b', 5, 'b', 0));
				} else if (x == 12 && y == 12) {
					tiles.write(bytes('b', 1 | 16, 'b', 2, 'b', 1, 'b', 6, 'b', 10));
				} else if (x == 20 && y == 50) {
					tiles.write(bytes('b', 1 | 16, 'b', 1, 'b', 1, 'b', 7, 'b', 10));
				} else if (x == 50 && y == 5) {
					tiles.write(bytes('b', 63 << 2 | 2, 'b', 2, 'b', 1));
				} else if (x == 40 && y == 40) {
					tiles.write(bytes('b', 1 | 2, 'b', 1, 'b', 2));
				} else {
					tiles.write(x >= 60 ? 62 << 2 : x < 30 ? 1 << 2 : 0);
				}
			}
		}
		// Two areas: "north" shows the world's 3200..3263 by 3200..3263 on plane 0 at the map's 64..127 by 128..191;
		// "south", not enabled, the world's 0..63 square at the map's.
		byte[] north = bytes("north", "North", 'i', 0, 'i', 0x112233, 'b', 1, 'b', 2, 'b', 0, 'b', 1,
				'b', 0, 's', 3200, 's', 3200, 's', 3263, 's', 3263, 's', 64, 's', 128, 's', 127, 's', 191);
		byte[] south = bytes("south", "South", 'i', 0, 'i', -1, 'b', 0, 'b', 0, 'b', 0, 'b', 1,
				'b', 0, 's', 0, 's', 0, 's', 63, 's', 63, 's', 0, 's', 0, 's', 63, 's', 63);
		// The index: group 1 under the name the code passes for the areas' list, group 2 under "north" with its tiles
		// under the name the code passes for them.
		byte[] index = bytes('s', 1, 'i', "".hashCode(), 's', 2, 's', 0, 'i', 0, 's', 1, 'i', 0,
				's', 2, 'i', "north".hashCode(), 's', 1, 's', 0, 'i', "".hashCode());
		Object[] map = archive("map", 255, new byte[][] { index }, 1, new byte[][] { north, south }, 2, new byte[][] { tiles.toByteArray() });

		// Floor 1 (underlay 0): hue 40, saturation 200, lightness 100, weight 256; floor 2: 160, 100, 200, 128.
		Object[] underlays = loader(archive("underlays", 0, new byte[][] { bytes('b', 1, 'b', 40, 'b', 200, 'b', 100, 's', 256, 'b', 0),
				bytes('b', 1, 'b', 160, 'b', 100, 'b', 200, 's', 128, 'b', 0) }), null);
		// Overlay 1 (definition 0) of colour 7 << 7 | 64, overlay 2 of texture 3, two overlays in all.
		Object[] overlays = loader(archive("overlays", 0, new byte[][] { bytes('b', 1, 's', 7 << 7 | 64, 'b', 0), bytes('b', 2, 's', 3, 'b', 0) }),
				new int[] { 2 * 1784729611, 0 });
		// Loc 5 has map function 7; loc 6 the variants 8 and 9 of variable 3; loc 7 map scene 0, whose sprite is
		// SpriteDataTest's file; loc 9 map function 4.
		byte[] empty = { 0 };
		// Locs 0 to 4 and 8 are empty definitions, so the ids match the array positions.
		Object[] locs = loader(archive("locs", 0, new byte[][] { empty, empty, empty, empty, empty, bytes('b', 2, 's', 7, 'b', 0),
				bytes('b', 6, 's', 3, 'b', 2, 's', 8, 's', 9, 'b', 0), bytes('b', 3, 's', 0, 'b', 0), empty, bytes('b', 2, 's', 4, 'b', 0) }), null);
		Object[] scenes = { null, new ObjectCache(4), archive("scenes", 0, new byte[][] { bytes('b', 1, 's', 5, 'b', 0) }),
				archive("sprites", 5, new byte[][] { SpriteDataTest.spriteFile() }) };
		Object[] variables = { new int[] { 0, 0, 0, 1 } };

		// No group is named "west".
		assertEquals(-1, Loader.getGroupId(0, "west", map));
		assertNull(Table.getFileIds(3, map, (byte) 0));
		assertNull(Resolver.getFile(map, "north", "tiles", 0), "no file of that name in the group");

		WorldMapRenderer.loadWorld(map, overlays, underlays, locs, null, scenes, variables);
		Object[] first = WorldMapRenderer.getEntry(0);
		assertEquals("north", first[3]);
		assertEquals("North", first[2]);
		assertEquals(0, ((int[]) first[0])[6] * 314126209);
		int[] bounds = (int[]) first[0];
		assertEquals(64, bounds[0] * 2091798525);
		assertEquals(127, bounds[1] * -91948303);
		assertEquals(128, bounds[3] * -1772441363);
		assertEquals(191, bounds[7] * -1024824327);
		assertEquals("South", WorldMapRenderer.getEntry(1)[2]);
		assertEquals(1, ((int[]) WorldMapRenderer.getEntry(1)[0])[6] * 314126209);
		assertFalse(((boolean[]) WorldMapRenderer.getEntry(1)[4])[0]);
		assertNull(WorldMapRenderer.getEntry(2));
		// The section's upper bounds are inclusive; 3264 is one past them.
		assertSame(first, WorldMapRenderer.findEntry(3263, 3263));
		assertNull(WorldMapRenderer.findEntry(3264, 3230), "past the section");
		assertNull(WorldMapRenderer.findEntry(10, 10), "the area there is not enabled");

		SoftwareSink sink = new SoftwareSink(null, 256, 256, new TextureSource(textures()));
		WorldMapRenderer.openArea(0, 16, sink, 0, 0);
		assertEquals(64, WorldMapRenderer.originX);
		assertEquals(64, WorldMapRenderer.sizeY);
		// the whole area, four pixels a tile, its row 0 at the bottom
		WorldMapRenderer.setViewport(64, 192, 128, 128, 0, 0, 256, 256);
		WorldMapRenderer.drawScene(sink);

		// (28, 20) averages columns 24 to 33 and rows 16 to 25: 60 tiles of floor 2 and 40 of floor 1.
		int hue = (60 * (160 * 128 >> 8) + 40 * 40) * 256 / (60 * 128 + 40 * 256);
		// Floor 2's hue 160 weighs 128 / 256 and floor 1's 40 weighs 256 / 256: (60 * 80 + 40 *
		// 40) * 256 / 17920 = 91; saturation 140, lightness 160.
		int mixed = ColorMath.packHsl(hue, 0, (60 * 100 + 40 * 200) / 100, (60 * 200 + 40 * 100) / 100);
		assertEquals(91 >> 2 << 10 | 140 >> 5 << 7 | 160 >> 1, mixed);
		// Four pixels a tile with row 0 at the bottom: tile (28, 20) covers x 112..115, y
		// 172..175.
		assertEquals(ColorTable.hslToRgb[LightAdjuster.adjust(mixed, 96, 126)], pixel(sink, 28 * 4 + 1, 255 - 20 * 4 - 1));
		int floor2 = ColorTable.hslToRgb[LightAdjuster.adjust(ColorMath.packHsl(160, 0, 100, 200), 96, 126)];
		int overlay = ColorTable.hslToRgb[LightAdjuster.adjust(7 << 7 | 64, 96, 126)];
		assertEquals(overlay, pixel(sink, 42, 255 - 40 - 3), "in the shape's top left half");
		assertEquals(floor2, pixel(sink, 43, 255 - 40), "out of it");
		assertEquals(0xcccccc, pixel(sink, 40, 255 - 40 - 1), "the wall on its left edge");
		assertEquals(floor2, pixel(sink, 161, 255 - 160 - 1), "the second layer over floor 1");
		assertEquals(ColorTable.hslToRgb[LightAdjuster.adjust(20 << 10 | 3 << 7 | 70, 96, 126)], pixel(sink, 50 * 4 + 1, 255 - 5 * 4 - 1), "the texture's colour");
		// Overlay 2 has no underlay under it, so the uncovered half stays 0.
		assertEquals(0, pixel(sink, 50 * 4 + 3, 255 - 5 * 4), "its shape's other half, with no floor under it");
		assertEquals(0x112233, pixel(sink, 62 * 4, 255 - 20 * 4), "no tile: the area's background");
		// the sprite's 4 by 3 canvas, its red pixel at (1, 0), standing on the tile's bottom row
		assertEquals(0xff0000, pixel(sink, 20 * 4 + 1, 255 - 50 * 4 - 2));

		// Icons: loc 5's at (10, 10), loc 9's at (12, 12); then one of the area's list in the world on plane 0.
		WorldMapRenderer.layerData = new Object[] { new int[] { 2 * 1534257051 }, new int[] { 3230 << 14 | 3240, 1 << 28 | 3230 << 14 | 3240 }, new int[] { 3, 3 } };
		// Points are packed plane << 28 | x << 14 | y; 3230, 3240 is tile (30, 40) of the area.
		WorldMapRenderer.placeObjects();
		LinkedQueue icons = WorldMapRenderer.traverseAll(sink);
		int[][] expected = { { 7, 10 * 4, 256 - 10 * 4 }, { 4, 12 * 4, 256 - 12 * 4 }, { 3, 30 * 4, 256 - 40 * 4 } };
		ObjectArrayHolder node = (ObjectArrayHolder) icons.beginIteration();
		for (int[] icon : expected) {
			int[] fields = (int[]) node.values[0];
			assertEquals(icon[0], fields[1]);
			assertEquals(icon[1], fields[0] * 208490909);
			assertEquals(icon[2], fields[3] * 1686779675);
			node = (ObjectArrayHolder) icons.next();
		}
		// Only three icons: the plane-1 point is skipped.
		assertNull(node, "the point on plane 1 has no section");
	}

	@Test
	void polygonsOfAnIconFillAndOutlineThinOrWide() {
		WorldMapRenderer.originX = 0;
		WorldMapRenderer.originY = 0;
		// a pixel a tile, the map's row y at the raster's row 64 - y
		WorldMapRenderer.setViewport(0, 64, 64, 0, 0, 0, 64, 64);
		// The icon sits at tile (10, 10).
		Object[] icon = ArrayFactory.createIcon(1, new Object[3], (byte) 0);
		((int[]) icon[0])[2] = 10 * 1659322439;
		((int[]) icon[0])[4] = 10 * 1317492505;
		// a triangle from the icon: filled green, its first edge red, the other two blue
		Object[] polygon = new Object[10];
		// The corners (0, 0), (20, 0), (0, 20) are offsets from the icon: map (10, 10), (30, 10),
		// (10, 30).
		polygon[0] = new int[20];
		((int[]) polygon[0])[12] = 0xff00ff00 * -151878649;
		polygon[3] = new int[] { 0xffff0000, 0xff0000ff };
		// Each edge's index into the colours above: edge 0 red, edges 1 and 2 blue.
		polygon[6] = new byte[] { 0, 1, 1 };
		polygon[9] = new int[] { 0, 0, 20, 0, 0, 20 };
		SoftwareSink thin = new SoftwareSink(null, 64, 64, null);
		WorldMapRenderer.drawPolygon(thin, icon, polygon);
		// Map (14, 14) lies inside the triangle.
		assertEquals(0x00ff00, ((int[]) thin.context[0])[14 + 50 * 64]);
		assertEquals(0xff0000, ((int[]) thin.context[0])[20 + 54 * 64]);
		assertEquals(0x0000ff, ((int[]) thin.context[0])[10 + 44 * 64]);
		assertEquals(0x0000ff, ((int[]) thin.context[0])[20 + 44 * 64], "the long edge");
		// Map y 9 is one row below the first edge, and the thin edge leaves it empty.
		assertEquals(0, ((int[]) thin.context[0])[20 + 55 * 64]);

		((int[]) polygon[0])[3] = 3 * 1836373215;
		SoftwareSink wide = new SoftwareSink(null, 64, 64, null);
		WorldMapRenderer.drawPolygon(wide, icon, polygon);
		// The wide edge now covers map y 9.
		assertEquals(0xff0000, ((int[]) wide.context[0])[20 + 55 * 64], "three pixels wide");
		assertEquals(0x0000ff, ((int[]) wide.context[0])[9 + 44 * 64]);
	}
}
