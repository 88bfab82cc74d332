// Stand-in for the maker's Java binding to OpenGL (jaggl). There is no GL context here: each glGen* hands out fresh
// ids, a uniform's location is its name's place among those asked of its program, and every other call, drawing
// included, does nothing. calls counts the calls that reached it. Only the members the program calls.
package jaggl;

import jaclib.memory.Buffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Every method bumps calls once; both glGen* methods draw from one counter, so glGenBuffersARB(2)
 * then glGenTextures(1) gives 1, 2 and 3.
 */
public final class OpenGL {
	public static int calls;
	private static int lastId;
	private static final Map<String, Integer> locations = new HashMap<>();

	private static void generate(int count, int[] ids, int offset) {
		calls++;
		for (int index = 0; index < count; index++) {
			ids[offset + index] = ++lastId;
		}
	}

	public static void glGenBuffersARB(int count, int[] ids, int offset) {
		generate(count, ids, offset);
	}

	public static void glGenTextures(int count, int[] ids, int offset) {
		generate(count, ids, offset);
	}

	/**
	 * Real GL gives -1 for a name the linked program lacks; here every name gets a location, and a
	 * repeated name keeps its first, so "a", "b", "a" on one program give 0, 1, 0.
	 */
	public static int glGetUniformLocationARB(int program, String name) {
		calls++;
		long asked = locations.keySet().stream().filter(key -> key.startsWith(program + ":")).count();
		return locations.computeIfAbsent(program + ":" + name, key -> (int) asked);
	}

	public static void glActiveTexture(int unit) { calls++; }

	public static void glBindBufferARB(int target, int buffer) { calls++; }

	public static void glBindTexture(int target, int texture) { calls++; }

	public static void glBlendFunc(int source, int target) { calls++; }

	public static void glBufferDataARB(int target, int size, byte[] data, int offset, int usage) { calls++; }

	public static void glBufferDataARB(int target, int size, Buffer data, int usage) { calls++; }

	public static void glColorPointer(int size, int type, int stride, long offset) { calls++; }

	public static void glDisable(int capability) { calls++; }

	public static void glDisableClientState(int array) { calls++; }

	public static void glDrawElements(int mode, int count, int type, long offset) { calls++; }

	public static void glEnable(int capability) { calls++; }

	public static void glEnableClientState(int array) { calls++; }

	public static void glFlush() { calls++; }

	public static void glFogfv(int name, float[] values, int offset) { calls++; }

	public static void glFogi(int name, int value) { calls++; }

	public static void glFramebufferRenderbufferEXT(int target, int attachment, int renderbufferTarget, int renderbuffer) { calls++; }

	public static void glLoadIdentity() { calls++; }

	public static void glLoadMatrixf(float[] matrix, int offset) { calls++; }

	public static void glMatrixMode(int mode) { calls++; }

	public static void glNormalPointer(int type, int stride, long offset) { calls++; }

	public static void glPopMatrix() { calls++; }

	public static void glPushMatrix() { calls++; }

	public static void glScalef(float x, float y, float z) { calls++; }

	public static void glTexCoordPointer(int size, int type, int stride, long offset) { calls++; }

	public static void glTexEnvfv(int target, int name, float[] values, int offset) { calls++; }

	public static void glTexEnvi(int target, int name, int value) { calls++; }

	public static void glTexImage2Dub(int target, int level, int internalFormat, int width, int height, int border, int format, int type, byte[] pixels, int offset) { calls++; }

	public static void glTexParameteri(int target, int name, int value) { calls++; }

	public static void glTranslatef(float x, float y, float z) { calls++; }

	public static void glUniform1iARB(int location, int value) { calls++; }

	public static void glUniform3f(int location, float x, float y, float z) { calls++; }

	public static void glUniform4fARB(int location, float x, float y, float z, float w) { calls++; }

	public static void glUniformMatrix4fvARB(int location, int count, boolean transpose, float[] matrix, int offset) { calls++; }

	public static void glUseProgramObjectARB(int program) { calls++; }

	public static void glVertexPointer(int size, int type, int stride, long offset) { calls++; }

	public static void glViewport(int x, int y, int width, int height) { calls++; }
}
