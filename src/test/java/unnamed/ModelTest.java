package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Canvas;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

// The abstract model's helpers through the native toolkit's model, whose natives end in the stand-in library.
class ModelTest {

	private final RenderContext toolkit = NativeToolkitTest.toolkit(new Canvas());

	@AfterEach
	void close() {
		// Each test's toolkit holds native objects that only shutdown frees.
		this.toolkit.shutdown(0);
	}

	// Four vertices; face 0 is mapped by texture 1, face 1 by texture 2, face 2 by none.
	private ModelRenderer model(ModelData data) {
		data.vertexX = new int[] { 0, 10, 0, 10 };
		data.vertexY = new int[] { 0, 0, 20, 20 };
		data.vertexZ = new int[] { 0, 0, 0, 30 };
		data.faceA = new short[] { 0, 1, 0 };
		data.faceB = new short[] { 1, 2, 1 };
		data.faceC = new short[] { 2, 3, 3 };
		// -1 marks a face with no texture.
		data.faceTextureIndices = new byte[] { 1, 2, -1 };
		data.textureCount = 3;
		data.textureTypes = new byte[] { 0, 1, 2 };
		data.textureScaleX = new int[] { 0, -2048, 64 };
		data.textureScaleY = new int[] { 0, 128, 32 };
		data.textureScaleZ = new int[] { 0, 0, 16 };
		data.textureP = new short[3];
		data.textureM = new short[] { 0, 32767, 0 };
		data.textureN = new short[3];
		data.textureRotations = new byte[3];
		return this.toolkit.createModel(data, 0, 0, 0, 0);
	}

	@Test
	void texturesGetTheCentreOfTheirFacesAndAScaledRotation() {
		ModelData data = new ModelData();
		ModelRenderer model = model(data);
		// A texture's centre is the middle of its faces' bounding box, not their mean. Face 0's x
		// values 0, 10, 0 give 5, and z values 0, 0, 30 give 15 for texture 2. Texture 0 has no
		// face and stays at 0.
		FaceData bounds = model.buildBounds(data, new int[] { 0, 1, 2 }, 3);
		assertArrayEquals(new int[] { 0, 5, 5 }, bounds.centerX);
		assertArrayEquals(new int[] { 0, 10, 10 }, bounds.centerY);
		assertArrayEquals(new int[] { 0, 0, 15 }, bounds.centerZ);
		assertNull(bounds.matrices[0], "a planar mapping has no matrix");
		// type 1 with a negative scale x stretches x by 2048 / 1024, y by 64 / 128; no turn
		assertArrayEquals(new float[] { 2, 0, 0, 0, 0.5F, 0, 0, 0, 1 }, bounds.matrices[1], 1e-6F);
		// type 2 takes 64 over each scale; a direction of 0, 0, 0 keeps only the twist, here none
		assertArrayEquals(new float[] { 1, 0, 0, 0, 2, 0, 0, 0, 4 }, bounds.matrices[2], 1e-6F);

		data.textureRotations[2] = 64;
		float[] turned = model.buildBounds(data, new int[] { 1 }, 1).matrices[2];
		assertArrayEquals(new float[] { 0, 0, 1, 0, 2, 0, -4, 0, 0 }, turned, 1e-6F, "a quarter twist swaps x and z");
	}

	@Test
	void theDominantComponentPicksTheFace() {
		ModelRenderer model = model(new ModelData());
		// The component of greatest size picks the face: +y 0, -y 1, +z 2, -z 3, +x 4, -x 5.
		assertEquals(0, model.getDominantFace(0, 5, 0));
		assertEquals(1, model.getDominantFace(1, -5, 0));
		assertEquals(2, model.getDominantFace(0, 1, 5));
		assertEquals(3, model.getDominantFace(0, 0, -5));
		assertEquals(4, model.getDominantFace(5, 0, -1));
		assertEquals(5, model.getDominantFace(-5, 0, 0));
		assertEquals(4, model.getDominantFace(3, 3, 3), "a tie falls to x");
	}

	private static Sprite2 frame(Object[] base, int id) {
		Sprite2 frame = new Sprite2();
		frame.base = base;
		frame.transformCount = 1;
		frame.transformIds = new short[] { (short) id };
		frame.originIds = new short[] { -1 };
		frame.transformX = new short[] { 10 };
		frame.transformY = new short[] { 20 };
		frame.transformZ = new short[] { 30 };
		frame.transformFlags = new byte[1];
		return frame;
	}

	// Two transforms of type 1 moving vertex groups 0 and 1.
	private static Object[] base() {
		return new Object[] { new int[] { 2 * 861813691 }, new int[] { -1, -1 }, new int[] { 1, 1 }, new int[][] { { 0 }, { 1 } }, new boolean[2] };
	}

	private static Object[] frames(Sprite2... frames) {
		return new Object[] { null, null, null, frames };
	}

	// What reaches Java of the blend is its divisor: a second frame that is blended with a zero divisor throws.
	@Test
	void aSecondFrameOnTheSameBaseIsBlendedAndTheMaskChoosesEachPassesGroups() {
		ModelRenderer model = model(new ModelData());
		Object[] base = base();
		Object[] set = frames(frame(base, 0), frame(base, 0));
		Object[] other = frames(frame(base(), 0));
		assertThrows(ArithmeticException.class, () -> model.drawLayer(set, 0, set, 1, 1, 0, 0, false));
		// With 0 in place of the 1, the second frame is not blended, so no division happens.
		model.drawLayer(set, 0, set, 1, 0, 0, 0, false);
		// A second frame on another base is not blended, so the zero divisor is never reached.
		model.drawLayer(set, 0, other, 0, 1, 0, 0, false);
		// Frame index -1 skips the first frame, and the blend with it.
		model.drawLayer(set, -1, set, 1, 1, 0, 0, false);
		assertThrows(ArithmeticException.class, () -> model.drawLayerMasked(set, 0, set, 1, 1, 0, 0, 7, false, new int[1]));

		// drawPair blends the first pair where the mask is false, the second pair where it is true
		boolean[] mask = { true, false };
		Object[] firstOnly = frames(frame(base, 1), frame(base, 1));
		// Transform 0 is masked true, so the first pair leaves it. The second pair is a single
		// frame with nothing to blend.
		model.drawPair(set, 0, set, 1, 1, 0, set, 0, null, 0, 0, 0, mask, false);
		// Transform 1 is masked false, so the first pair blends it and the zero divisor throws.
		assertThrows(ArithmeticException.class, () -> model.drawPair(firstOnly, 0, firstOnly, 1, 1, 0, set, 0, null, 0, 0, 0, mask, false));
		Object[] base2 = base();
		Object[] second = frames(frame(base2, 0), frame(base2, 0));
		assertThrows(ArithmeticException.class, () -> model.drawPair(set, 0, null, 0, 0, 0, second, 0, second, 1, 1, 0, mask, false),
				"the second pair blends on its own base");
	}

	// What the native side leaves in the toolkit's shared arrays is handed back into the hit box and the groups.
	@Test
	void bindAndAttachHandBackWhatTheNativeSideLeaves() {
		NativeModel2 model = (NativeModel2) model(new ModelData());
		SegmentHitbox hitbox = new SegmentHitbox();
		// bind copies the first five shared ints into the box. The sixth is 1, yet the box ends
		// disabled.
		System.arraycopy(new int[] { 1, 2, 3, 4, 5, 1 }, 0, RenderContext.stateInts, 0, 6);
		model.bind(new Transform3D(), hitbox, 0);
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5 }, new int[] { hitbox.startX, hitbox.startY, hitbox.endX, hitbox.endY, hitbox.radius });
		assertEquals(false, hitbox.enabled, "cleared before the native call");

		Object[] face = { new int[4], null, null };
		model.emitters = null;
		model.effectors = new Object[][] { face };
		System.arraycopy(new int[] { 7, 8, 9 }, 0, RenderContext.indexIntData, 0, 3);
		Transform3D transform = new Transform3D();
		transform.setTranslation(1, 2, 3);
		model.attach(transform);
		// attach moves the three shared ints out of order, each times its own constant. The second
		// goes to slot 0, the third to slot 1 and the first to slot 3, and slot 2 stays 0.
		assertArrayEquals(new int[] { 8 * -598185217, 9 * 307488491, 0, 7 * -1167376901 }, (int[]) face[0]);
		// The face's camera holds the translation and 1 in values 12 to 15.
		assertArrayEquals(new float[] { 1, 2, 3, 1 }, java.util.Arrays.copyOfRange(((Camera) face[1]).values, 12, 16));
	}
}
