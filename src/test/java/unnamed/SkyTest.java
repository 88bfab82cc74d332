package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SkyTest {

	static int field(ModelEntity body, String name) throws ReflectiveOperationException {
		java.lang.reflect.Field field = ModelEntity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.getInt(body);
	}

	@Test
	void anglesAndScreenRadiusFollowTheBodysDirectionAndDistance() throws ReflectiveOperationException {
		ModelEntity ahead = new ModelEntity(1, 0, 0, 0, -1000, 100, 0, false, 0, 0, 0);
		assertTrue(ahead.computeAngles(0, 0, 0, 512));
		assertEquals(1000, ahead.distance);
		assertEquals(51, field(ahead, "screenRadius"), "512 * 100 / 1000");
		assertEquals(64, field(ahead, "viewSize"), "the power of two that holds it");
		assertEquals(0, field(ahead, "pitch"));
		assertEquals(0, field(ahead, "yaw"));

		ModelEntity side = new ModelEntity(1, 0, 1000, 0, 0, 100, 0, false, 0, 0, 0);
		assertTrue(side.computeAngles(0, 0, 0, 512));
		assertEquals(0, field(side, "pitch"));
		assertEquals(4096, field(side, "yaw"), "a quarter turn of 16384");

		ModelEntity above = new ModelEntity(1, 0, 0, 1000, -1000, 100, 0, false, 0, 0, 0);
		assertTrue(above.computeAngles(0, 0, 0, 512));
		assertEquals(2048, field(above, "pitch"), 2, "an eighth of a turn up");
		assertEquals(36, field(above, "screenRadius"), "51200 / 1414");

		assertFalse(new ModelEntity(1, 0, 0, 0, -10000, 100, 0, false, 0, 0, 0).computeAngles(0, 0, 0, 512), "too small to show");
	}

	@Test
	void litSphereRendersIntoASpriteAndIsDrawnWhereTheProjectionPutsIt() throws ReflectiveOperationException {
		SoftwareSink sink = new SoftwareSink(null, 200, 200, null);
		// a point at view (x, y, z) lands at (100 + 100 x / z, 100 + 100 y / z)
		Camera perspective = sink.createProjection();
		perspective.values[0] = perspective.values[5] = perspective.values[8] = perspective.values[9] = 100;
		perspective.values[11] = 1;
		sink.setModelMatrix(perspective);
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
		assertTrue((pixels[32 * 64 + 32] >>> 24) > 200, "opaque in the middle");
		assertTrue((pixels[32 * 64 + 32] & 0xff) > 128, "where the sphere is lit from the front");
		assertTrue((pixels[32 * 64 + 1] >>> 24) < 64, "the ring's mask fades it out towards the edge");
		assertEquals(0, pixels[0] >>> 24, "clear in the corner");

		sink.fillRectangle(0, 0, 200, 200, 0, 0);
		sun.drawBlob(sink, 0, 0, 200, 200, 0, 0, 0, 0, 0, 255);
		// sky x and z run against the view's: the body is drawn about (100 - 30, 100 - 10)
		int left = 200, right = 0, top = 200, bottom = 0;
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
		assertEquals(radius, right - left, 4);
	}
}
