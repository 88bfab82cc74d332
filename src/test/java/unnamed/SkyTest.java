/*
 * Checks how ModelEntity places, sizes and draws a body of the sky. computeAngles turns a body's
 * position relative to the viewer into distance, pitch, yaw and a screen radius. isReady then
 * renders the body into a sprite, either a lit sphere or a model loaded from the store, and
 * drawBlob puts that sprite on a SoftwareSink raster through the sink's projection. Each test
 * calls computeAngles before isReady. Private fields are read by name through reflection, so
 * renaming them breaks these tests.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SkyTest {

	@TempDir
	Path dir;

	/**
	 * Reads a private int field by name, so a renamed field fails here with NoSuchFieldException
	 * instead of passing silently.
	 */
	static int field(ModelEntity body, String name) throws ReflectiveOperationException {
		java.lang.reflect.Field field = ModelEntity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.getInt(body);
	}

	@Test
	void anglesAndScreenRadiusFollowTheBodysDirectionAndDistance() throws ReflectiveOperationException {
		// The viewer is at the origin and the body is 1000 straight ahead along -z with size 100.
		// The screen radius is 512 * 100 / 1000 = 51.2, truncated to 51, and 64 is the first power
		// of two not below 51.
		ModelEntity ahead = new ModelEntity(1, 0, 0, 0, -1000, 100, 0, false, 0, 0, 0);
		assertTrue(ahead.computeAngles(0, 0, 0, 512));
		assertEquals(1000, ahead.distance);
		assertEquals(51, field(ahead, "screenRadius"), "512 * 100 / 1000");
		assertEquals(64, field(ahead, "viewSize"), "the power of two that holds it");
		assertEquals(0, field(ahead, "pitch"));
		assertEquals(0, field(ahead, "yaw"));

		// A body on the +x axis lies a quarter of the 16384-step turn round in yaw, with no pitch.
		ModelEntity side = new ModelEntity(1, 0, 1000, 0, 0, 100, 0, false, 0, 0, 0);
		assertTrue(side.computeAngles(0, 0, 0, 512));
		assertEquals(0, field(side, "pitch"));
		assertEquals(4096, field(side, "yaw"), "a quarter turn of 16384");

		// At (0, 1000, -1000) the distance is about 1414, so the radius is 51200 / 1414 = 36. The
		// pitch is 45 degrees, and the tolerance of 2 allows for integer trigonometry.
		ModelEntity above = new ModelEntity(1, 0, 0, 1000, -1000, 100, 0, false, 0, 0, 0);
		assertTrue(above.computeAngles(0, 0, 0, 512));
		assertEquals(2048, field(above, "pitch"), 2, "an eighth of a turn up");
		assertEquals(36, field(above, "screenRadius"), "51200 / 1414");

		// At 10000 the radius would be 512 * 100 / 10000 = 5, and computeAngles returns false.
		assertFalse(new ModelEntity(1, 0, 0, 0, -10000, 100, 0, false, 0, 0, 0).computeAngles(0, 0, 0, 512), "too small to show");
	}

	@Test
	void litSphereRendersIntoASpriteAndIsDrawnWhereTheProjectionPutsIt() throws ReflectiveOperationException {
		SoftwareSink sink = new SoftwareSink(null, 200, 200, null);
		// a point at view (x, y, z) lands at (100 + 100 x / z, 100 + 100 y / z)
		Camera perspective = sink.createProjection();
		// With 100 in these entries and 1 in the divisor entry, the projection reproduces the
		// mapping in the comment above.
		perspective.values[0] = perspective.values[5] = perspective.values[8] = perspective.values[9] = 100;
		perspective.values[11] = 1;
		sink.setProjection(perspective);
		// The distance is sqrt(300² + 200² + 1000²), about 1063, so the radius is 51200 / 1063 =
		// 48 and the sprite is 64 by 64.
		ModelEntity sun = new ModelEntity(1, 0, 300, -200, -1000, 100, 0xffcc00, false, 0, 0, 0);
		assertTrue(sun.computeAngles(0, 0, 0, 512));
		int radius = field(sun, "screenRadius");
		assertEquals(48, radius);

		assertTrue(sun.isReady(sink, null));
		java.lang.reflect.Field rendered = ModelEntity.class.getDeclaredField("renderedModel");
		rendered.setAccessible(true);
		Sprite sprite = (Sprite) rendered.get(sun);
		assertEquals(64, sprite.getWidth());
		assertEquals(64, sprite.getHeight());
		int[] pixels = ((SoftwareSprite) sprite).pixels;
		// Index 32 * 64 + 32 is the sprite's centre; alpha is the top byte and blue the low byte.
		assertTrue((pixels[32 * 64 + 32] >>> 24) > 200, "opaque in the middle");
		assertTrue((pixels[32 * 64 + 32] & 0xff) > 128, "where the sphere is lit from the front");
		assertTrue((pixels[32 * 64 + 1] >>> 24) < 64, "the ring's mask fades it out towards the edge");
		assertEquals(0, pixels[0] >>> 24, "clear in the corner");
		ModelEntity moon = new ModelEntity(1, 0, 0, 0, -1000, 100, 0, false, 0, 0, 0);
		assertTrue(moon.computeAngles(0, 0, 0, 512));
		// Passing a second body farther along the same line still leaves the moon's centre lit
		// from the front.
		assertTrue(moon.isReady(sink, new ModelEntity(1, 0, 0, 0, -2000, 100, 0, false, 0, 0, 0)));
		int middle = ((SoftwareSprite) rendered.get(moon)).pixels[32 * 64 + 32];
		assertTrue((middle & 0xff) > 128, "a body beyond it lights it as one infinitely far that way does");

		// Clearing the raster to 0 means any non-zero pixel afterwards belongs to the drawn body.
		sink.fillRectangle(0, 0, 200, 200, 0, 0);
		sun.drawBlob(sink, 0, 0, 200, 200, 0, 0, 0, 0, 0, 255);
		// sky x and z run against the view's: the body is drawn about (100 - 30, 100 - 10)
		int left = 200, right = 0, top = 200, bottom = 0;
		// context[0] is the sink's int raster, row-major and 200 wide, so pixel i sits at (i %
		// 200, i / 200).
		int[] raster = (int[]) sink.context[0];
		for (int i = 0; i < raster.length; i++) {
			if (raster[i] != 0) {
				left = Math.min(left, i % 200);
				right = Math.max(right, i % 200);
				top = Math.min(top, i / 200);
				bottom = Math.max(bottom, i / 200);
			}
		}
		assertEquals(70, (left + right) / 2.0, 1.0);
		assertEquals(90, (top + bottom) / 2.0, 1.0);
		// The drawn width should match the screen radius within 4 pixels.
		assertEquals(radius, right - left, 4);
	}

	@Test
	void bodyOfAModelDrawsItsFacesInTheirColoursFromTheStore() throws Exception {
		// model 7: the square of corners (-100, -100) and (100, 100) facing the viewer, its half by x = -100 red, the
		// other half blue (hsl colours); with one texture mapping and one emitter on three of its corners
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Counts first: 4 corners, 2 faces, and 1, which is read back as the single texture
		// mapping.
		out.writeShort(4);
		out.writeShort(2);
		out.writeByte(1);
		for (int[] vertex : new int[][] { { -100, -100 }, { 100, -100 }, { 100, 100 }, { -100, 100 } }) {
			out.writeShort(vertex[0]);
			out.writeShort(vertex[1]);
			out.writeShort(0);
		}
		// Each face is three corner indices and a colour packed as hue << 10 | saturation << 7 |
		// lightness. Hue 0 gives the red half and hue 42 the blue half.
		for (int[] face : new int[][] { { 0, 3, 1, 0 << 10 | 7 << 7 | 64 }, { 2, 1, 3, 42 << 10 | 7 << 7 | 64 } }) {
			out.write(new byte[] { 0, (byte) face[0], 0, (byte) face[1], 0, (byte) face[2], 0, 0 });
			out.writeShort(face[3]);
			// The 0xffff texture and the 0xff mapping are the 'none' markers, read back as -1.
			out.write(new byte[] { 0, (byte) 0xff, (byte) 0xff, (byte) 0xff });
		}
		out.write(new byte[] { 0, 0, 0, 1, 0, 3, 0, 4, 0, 4, 0, 4, 0, 0, 0 });
		out.write(new byte[] { 1, 0, 9, 0, 0, 0, 1, 0, 2, 5 });
		// This sets static ResourceIndexes.models, which ModelData.load and the model body below
		// both read.
		ResourceIndexes.models = DataTest.archive(dir.toFile(), "models", 7, new byte[][] { bytes.toByteArray() });

		ModelData model = ModelData.load(ResourceIndexes.models, 7, 0);
		assertEquals(-100, model.vertexY[1]);
		assertEquals(-1, model.faceTextures[0], "65535 is no texture");
		assertEquals(-1, model.faceTextureIndices[1], "255 is no mapping");
		assertEquals(4, model.textureScaleZ[0]);
		int[] emitter = (int[]) model.emitters[0][0];
		assertEquals(9, emitter[4] * 1998472281);
		assertEquals(2, emitter[3] * 995735303, "the third corner");
		assertEquals(5, ((byte[]) model.emitters[0][2])[0]);

		SoftwareSink sink = new SoftwareSink(null, 64, 64, null);
		ModelEntity body = new ModelEntity(2, 7, 0, 0, -1000, 100, 0xffffff, false, 0, 0, 0);
		assertTrue(body.computeAngles(0, 0, 0, 512));
		assertTrue(body.isReady(sink, null));
		java.lang.reflect.Field rendered = ModelEntity.class.getDeclaredField("renderedModel");
		rendered.setAccessible(true);
		int[] pixels = ((SoftwareSprite) rendered.get(body)).pixels;
		// The alpha byte is masked off, so only the face colour from ColorTable.hslToRgb is
		// compared.
		assertEquals(ColorTable.hslToRgb[0 << 10 | 7 << 7 | 64], pixels[16 * 64 + 16] & 0xffffff, "the red half, lit squarely");
		assertEquals(ColorTable.hslToRgb[42 << 10 | 7 << 7 | 64], pixels[48 * 64 + 48] & 0xffffff, "the blue half");

		// Group 8 is not in the archive, so isReady has no model and returns false.
		ModelEntity absent = new ModelEntity(2, 8, 0, 0, -1000, 100, 0xffffff, false, 0, 0, 0);
		assertTrue(absent.computeAngles(0, 0, 0, 512));
		assertFalse(absent.isReady(sink, null), "no model, no body");
	}
}
