// Stand-in for the maker's Java binding to Direct3D 9 (jagdx): the device's methods, as statics that take its
// handle. There is no Direct3D here: a handle names a plain record of what was set on the device (shader
// constants copied from memory, lights, render states, textures); creations hand out fresh handles, results
// report success (0), and nothing is drawn. Only the members the program calls.
package jagdx;

import java.lang.reflect.Field;
import java.util.HashMap;
import sun.misc.Unsafe;

public final class IDirect3DDevice {
	private static final HashMap<Long, IDirect3DDevice> devices = new HashMap<>();
	private static long lastHandle;
	private static final Unsafe memory;

	static {
		try {
			Field field = Unsafe.class.getDeclaredField("theUnsafe");
			field.setAccessible(true);
			memory = (Unsafe) field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public final float[] vertexConstants = new float[256 * 4];
	public final float[] pixelConstants = new float[224 * 4];
	public final long[] lights = new long[8];
	public final boolean[] lightEnabled = new boolean[8];
	public final int[] renderStates = new int[256];
	public final long[] textures = new long[16];

	// The record of the device that a handle names.
	public static synchronized IDirect3DDevice get(long device) {
		return devices.computeIfAbsent(device, handle -> new IDirect3DDevice());
	}

	// A fresh handle; the Direct3D toolkit's stand-in takes one for its device.
	public static synchronized long newHandle() {
		return ++lastHandle;
	}

	public static long CreateVertexShader(long device, byte[] code) {
		return newHandle();
	}

	/**
	 * Unlike Direct3D 9, which copies the D3DLIGHT9 structure when it is set, SetLight here keeps
	 * only the address, so later writes to that memory show in the record.
	 */
	public static long CreatePixelShader(long device, byte[] code) {
		return newHandle();
	}

	// Copies count float4 registers from memory at address into the device's registers from start on.
	public static int SetVertexShaderConstantF(long device, int start, long address, int count) {
		copy(address, get(device).vertexConstants, start, count);
		return 0;
	}

	public static int SetPixelShaderConstantF(long device, int start, long address, int count) {
		copy(address, get(device).pixelConstants, start, count);
		return 0;
	}

	private static void copy(long address, float[] registers, int start, int count) {
		for (int i = 0; i < count * 4; i++) {
			registers[start * 4 + i] = memory.getFloat(address + i * 4L);
		}
	}

	// Sets light index to the light structure at address.
	public static int SetLight(long device, int index, long light) {
		get(device).lights[index] = light;
		return 0;
	}

	public static int LightEnable(long device, int index, boolean enable) {
		get(device).lightEnabled[index] = enable;
		return 0;
	}

	// Sets a render state to a boolean value.
	public static int a(long device, int state, boolean value) {
		get(device).renderStates[state] = value ? 1 : 0;
		return 0;
	}

	public static int SetTexture(long device, int stage, long texture) {
		get(device).textures[stage] = texture;
		return 0;
	}
}
