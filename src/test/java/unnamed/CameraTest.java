/*
 * Drives the camera transition one frame at a time. Each frame sets the shared static clock, the
 * scripted camera's starting values and the player's position, then reads back the camera's
 * current fields. The tests check the easing from the scripted camera to the player's, that yaw
 * takes the short way round its 0 to 16383 range, that the last frames land on the player's view,
 * and that the frame at tick 100 writes the view mode. A second test checks that the update
 * dispatcher calls only the handler its set selects.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CameraTest {

	// A flat ground 8 tiles of 128 across, at height -100.
	static HeightLayer ground() {
		// The grid holds 9 by 9 corner heights for 8 by 8 tiles, all at -100, so a ground lookup
		// gives the same answer everywhere.
		int[][] heights = new int[9][9];
		for (int[] row : heights) {
			java.util.Arrays.fill(row, -100);
		}
		// Only the height grid matters to the camera here, so the drawing and shadow hooks are
		// left empty.
		return new HeightLayer(8, 8, 128, heights) {
			void addTile(int a, int b, int[] c, int[] d, int[] e, int[] f, int[] g, int[] h, int[] i, int[] j, Object[] k, boolean l) {}
			void addTileFaces(int a, int b, int[] c, int[] d, int[] e, int[] f, int[] g, int[] h, int[] i, int[] j, int[] k, int[] l, int[] m, Object[] n, boolean o) {}
			void finish() {}
			void addOverlay(Object[] a, int[] b) {}
			void raiseShade(int a, int b, int c) {}
			void draw(int a, int b, int c, boolean[][] d, boolean e, int f) {}
			void renderToTarget(int a, int b, int c, int d, int e, int f, int g, boolean[][] h) {}
			Matrix createShadow(int a, int b, Matrix c) { return c; }
			void placeShadow(Matrix a, int b, int c, int d, int e, boolean f) {}
			void removeShadow(Matrix a, int b, int c, int d, int e, boolean f) {}
			boolean canPlaceShadow(Matrix a, int b, int c, int d, int e, boolean f) { return false; }
		};
	}

	// The camera's values after a frame elapsed ticks into the transition, decoded: x, y, z, pitch, yaw.
	static int[] frameAt(int elapsed) {
		// Sets the shared clock so that elapsed ticks have passed since the transition's start
		// tick, then runs one frame of the game loop.
		Clock.ticks = (TransitionState.startTick * -1873649775 + elapsed) * 1330808045;
		GameTicker.runFrame(elapsed, false);
		return new int[] { CameraX.current * 1795960679, ErrorWrapper.cameraY * -614684137, CameraZ.current * 1040536875,
				CameraPitch.current * -187896065, CameraYaw.current * -1258444591 };
	}

	@Test
	void transitionEasesFromTheScriptedCameraToThePlayersTheShortWayRound() {
		TransformNode node = new TransformNode() {};
		node.setTranslation(500, 0, 600);
		LocalPlayer.entity = new Object[] { null, null, null, null, node };
		Terrain.layers = new HeightLayer[] { ground() };
		ViewAngles.pitch = 300;
		OrbitAngles.yaw = 100;
		// the scripted camera it starts from: at (5000, -800, 7000), pitch 400, yaw 16000
		CameraXTarget.value = 5000 * 343051697;
		TrigTables.cameraYTarget = -800 * -1831996915;
		PixelReader.cameraZTarget = 7000 * -1949143253;
		CameraPitchTarget.value = 400 * -934452659;
		CameraYawTarget.value = 16000 * 1181328043;
		TransitionState.startTick = 40 * 1533034865;

		// Places the player's camera. The position it leaves in CameraX, ErrorWrapper.cameraY and
		// CameraZ becomes the end point of the transition, with pitch 300 and yaw 100 taken from
		// the view and orbit angles.
		Camera.place(300, -100, 0, (300 >> 3) * 3 << 2, 0, 100, 0, 1);
		int[] player = { CameraX.current * 1795960679, ErrorWrapper.cameraY * -614684137, CameraZ.current * 1040536875, 300, 100 };
		int[] scripted = { 5000, -800, 7000, 400, 16000 };

		assertEquals(java.util.Arrays.toString(scripted), java.util.Arrays.toString(frameAt(0)), "t = 0 at the start");
		int[] half = frameAt(50);
		// At 50 of 100 ticks the blend factor is 1 - 50³/1,000,000 = 0.875 of the way from the
		// scripted values to the player's.
		float t = 1.0F - 50 * 50 * 50 / 1E06F;
		for (int i = 0; i < 4; i++) {
			assertEquals((int) (scripted[i] + t * (player[i] - scripted[i])), half[i]);
		}
		// Yaw from 16000 to 100 goes forward through 16384. The blend gives 16000 + 0.875 × 484 =
		// 16423.5, which truncates to 16423 and masks to 39.
		assertEquals((int) (16000 + t * (100 + 16384 - 16000)) & 16383, half[4], "the yaw goes on past 16383 to 100, not back");
		OrbitAngles.yaw = 300;
		CameraYawTarget.value = 200 * 1181328043;
		// From 200 to 300 the gap is small, so the yaw blends directly: 200 + 0.875 × 100 = 287.
		assertEquals((int) (200 + t * 100), frameAt(50)[4], "a small turn is not taken round");
		OrbitAngles.yaw = 100;
		CameraYawTarget.value = 16000 * 1181328043;
		// At tick 99 every value must be within 1 of the player's, a margin that allows for
		// truncation in the blend.
		int[] end = frameAt(99);
		for (int i = 0; i < 5; i++) {
			assertEquals(player[i], end[i], 1);
		}

		Raster.viewMode = 0;
		// Clearing viewMode beforehand shows that it is the frame at tick 100 that writes it.
		frameAt(100);
		assertEquals(-1482328393, Raster.viewMode, "after 100 ticks the view mode is set back");
	}

	@Test
	void updateRunsTheHandlerTheSetSelects() {
		float[] ran = new float[2];
		// Each handler records the delta it was given in its own slot, so the array shows which
		// handler ran.
		UpdateHandler[] handlers = { (view, delta) -> ran[0] = delta, (view, delta) -> ran[1] = delta };
		// The second slot of the set's int array selects handler 1, and index 2 of the set holds
		// the handlers themselves.
		GameTicker.dispatchUpdate(null, 0, new Object[] { new int[] { 0, 1 * 191120549 }, null, handlers }, 0.5F);
		assertEquals("[0.0, 0.5]", java.util.Arrays.toString(ran));
	}
}
