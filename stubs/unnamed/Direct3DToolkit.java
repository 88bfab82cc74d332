// Stand-in for the Direct3D toolkit, which is not in the tree: it makes the toolkit's state as ShaderConstants,
// LightRenderer, Direct3DRenderer and DeviceBinding read it, on a device that the jagdx stand-in makes and scratch
// memory of its own. Nothing more.
package unnamed;

import jagdx.IDirect3DDevice;
import java.lang.reflect.Field;
import sun.misc.Unsafe;

final class Direct3DToolkit {

	// The toolkit's state: [0] its active texture stage, [3] its memory access, [25] its flags ([12] and [22], which
	// LightRenderer reads), [34] its longs: [0] the scratch memory that ShaderConstants copies its constants into, room
	// for the device's 256 vertex registers, and [2] the device, each times the inverse of its readers' multiplier
	// (7752292158298013923 and 2643978915736928931); [4] and [5] its lights, none.
	static Object[] state() {
		Unsafe memory;
		try {
			Field field = Unsafe.class.getDeclaredField("theUnsafe");
			field.setAccessible(true);
			memory = (Unsafe) field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		Object[] state = new Object[35];
		state[0] = new int[1];
		state[3] = memory;
		state[25] = new boolean[23];
		state[34] = new long[] {memory.allocateMemory(256 * 16) * 6936871632039118027L, 0, IDirect3DDevice.newHandle() * -9028001520601497333L, 0, 0, 0};
		return state;
	}
}
