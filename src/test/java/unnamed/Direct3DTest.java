/*
 * Runs the Direct3D toolkit against a device record whose fields show what was sent to the device.
 * One test binds three effect parameters to vertex and pixel registers. It checks that
 * flushConstants uploads only the constants set since the last flush, and only to the stage each
 * belongs to. The other tests check that lights are sent once until a flag is reset, that
 * multisampling sets a render state, and that readFields reads big-endian shorts into a new
 * record.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jagdx.IDirect3DDevice;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class Direct3DTest {

	// The record of the device of the toolkit's state, its handle read as the readers read it.
	private static IDirect3DDevice device(Object[] state) {
		return IDirect3DDevice.get(2643978915736928931L * ((long[]) state[34])[2]);
	}

	// A parameter of an effect with its registers in the effect's program 0.
	private static Object[] parameter(Object[] effect, Object[] type, int vertexRegister, int pixelRegister) {
		// Slot 6 holds the parameter's vertex registers and slot 7 its pixel registers, one each
		// for program 0. -1 is given for the stage a parameter does not use.
		return new Object[] { new int[1], effect, null, type, null, null, new int[] { vertexRegister }, new int[] { pixelRegister } };
	}

	@Test
	void shaderProgramUploadsExactlyTheDirtyConstantsBeforeADraw() throws Exception {
		Object[] effect = new Object[4];
		effect[0] = new int[] { 1 * -575232467, 0, 2 * 2081507723 };
		Object[] world = parameter(effect, Matrix4Type.VALUE, 0, -1);
		Object[] scale = parameter(effect, FloatType.VALUE, 4, -1);
		Object[] colour = parameter(effect, Float4Type.VALUE, -1, 0);
		effect[1] = new Object[] { world, scale };
		effect[2] = new Object[] { colour };
		effect[3] = new ShaderProgram[1];
		Object[] state = Direct3DToolkit.state();
		ShaderConstants program = new ShaderConstants(state, effect, new Object[] { "pixel", null, "test", "vertex" });
		((ShaderProgram[]) effect[3])[0] = program;
		// initialize must return true before any constant is set.
		assertTrue(program.initialize());
		IDirect3DDevice device = device(state);

		Transform3D matrix = new Transform3D();
		matrix.translate(5, 6, 7);
		// The translation by (5, 6, 7) fills vertex registers 0 to 3 row by row, with 5, 6 and 7
		// in the fourth column, as the first 16 expected floats show.
		program.setMatrix4(world, matrix);
		// The single float fills the first component of register 4 (floats 16 to 19), and the
		// other three stay 0. Float 20, past that register, must also stay 0.
		program.setConstant1(scale, 2.5F);
		program.setConstants4(colour, 0.1F, 0.2F, 0.3F, 0.4F);
		// Setting a single float on the 4 by 4 matrix parameter does not match its type, so it
		// throws ShaderException.
		assertThrows(ShaderException.class, () -> program.setConstant1(world, 1));
		// Nothing set so far reaches the device until flushConstants runs.
		program.flushConstants();
		assertArrayEquals(new float[] { 1, 0, 0, 5, 0, 1, 0, 6, 0, 0, 1, 7, 0, 0, 0, 1, 2.5F, 0, 0, 0, 0 }, Arrays.copyOf(device.vertexConstants, 21));
		assertArrayEquals(new float[] { 0.1F, 0.2F, 0.3F, 0.4F, 0 }, Arrays.copyOf(device.pixelConstants, 5));

		// nothing set: nothing uploaded at the next draw
		Arrays.fill(device.vertexConstants, 0);
		Arrays.fill(device.pixelConstants, 0);
		// Nothing has been set since the last flush, so the cleared device arrays stay zero, which
		// shows that no upload happened.
		program.flushConstants();
		assertArrayEquals(new float[21], Arrays.copyOf(device.vertexConstants, 21));
		assertArrayEquals(new float[5], Arrays.copyOf(device.pixelConstants, 5));

		// a pixel constant set: only the pixel constants go
		program.setConstants4(colour, 1, 2, 3, 4);
		// Only the pixel stage has a new value, so the vertex constants stay cleared.
		program.flushConstants();
		assertArrayEquals(new float[21], Arrays.copyOf(device.vertexConstants, 21));
		assertArrayEquals(new float[] { 1, 2, 3, 4, 0 }, Arrays.copyOf(device.pixelConstants, 5));
	}

	@Test
	void lightsAreSetOncePerFlagReset() throws Exception {
		Object[] state = Direct3DToolkit.state();
		long[] longs = (long[]) state[34];
		boolean[] flags = (boolean[]) state[25];
		// The light values 1000 and 2000 go into longs 5 and 4, and flag 12 is raised before any
		// update.
		longs[5] = 1000L * 3205741459831080839L;
		longs[4] = 2000L * 2936748074680576825L;
		flags[12] = true;
		IDirect3DDevice device = device(state);

		// With 1 as the first argument, the device's first light stays 0. With 2, both lights are
		// set and enabled and flag 22 is raised.
		LightRenderer.updateLights(1, state);
		assertEquals(0L, device.lights[0]);
		LightRenderer.updateLights(2, state);
		assertEquals(1000L, device.lights[0]);
		assertEquals(2000L, device.lights[1]);
		assertTrue(device.lightEnabled[0] && device.lightEnabled[1] && flags[22]);

		longs[5] = 3000L * 3205741459831080839L;
		// While flag 22 stays raised, a changed light value is not sent again. Clearing the flag
		// lets the next update send 3000.
		LightRenderer.updateLights(2, state);
		assertEquals(1000L, device.lights[0]);
		flags[22] = false;
		LightRenderer.updateLights(2, state);
		assertEquals(3000L, device.lights[0]);
	}

	@Test
	void multisamplingIsSetOnTheDevice() throws Exception {
		Object[] state = Direct3DToolkit.state();
		// Render state 161 follows the multisampling switch: 1 when on and 0 when off.
		Direct3DRenderer.setMultisampling(true, (byte) -100, state);
		assertEquals(1, device(state).renderStates[161]);
		Direct3DRenderer.setMultisampling(false, (byte) -100, state);
		assertEquals(0, device(state).renderStates[161]);
	}

	@Test
	void readFieldsReadsFiveShortsIntoANewRecord() {
		// The ten bytes read as five big-endian shorts: 1, 2, 3, 4 and 1 × 256 + 5 = 261. These
		// land in fields 4, 2, 5, 3 and 1 of a six-slot record.
		Object[] buffer = { new int[1], new byte[] { 0, 1, 0, 2, 0, 3, 0, 4, 1, 5 } };
		int[] fields = (int[]) Direct3DRenderer.readFields(buffer, new Object[1], 1)[0];
		assertArrayEquals(new int[] { 6, 1, 2, 3, 4, 261 }, new int[] { fields.length, fields[4] * 1688763315, fields[2] * 1052446471,
				fields[5] * -1047262023, fields[3], fields[1] * -10899795 });
	}
}
