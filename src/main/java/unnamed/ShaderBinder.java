package unnamed;

import jaggl.OpenGL;

final class ShaderBinder {
	// The definition loader ([1] its ObjectCache, [2] its archive) whose entry gives a copied model its region ([0][0]
	// to [0][3]), as Invoker reads it.
	static Object[] current;

	// Points the context's vertex arrays at the attributes (AttribBinder says their layout): positions, texture
	// coordinates, colours and normals; a null one turns its array off. The context keeps the bound ones in [3] and
	// leaves those alone.
	static void bindVertexArrays(Object[] positions, Object[] coordinates, Object[] colours, int guard, Object[] normals, Object[] context) {
		// Holds one attribute per array, in the order of attributes below. Only identity decides a
		// skip, not equality.
		Object[] bound = (Object[]) context[3];
		Object[][] attributes = {positions, coordinates, colours, normals};
		// Each entry is the client array for the attribute in the same place of attributes; keep
		// the two in step.
		int[] arrays = {32884, 32888, 32886, 32885};
		for (int index = 0; index < 4; index++) {
			Object[] attribute = attributes[index];
			if (bound[index] == attribute) {
				continue;
			}
			// Recorded before any GL call, so a null here also marks the array as turned off.
			bound[index] = attribute;
			if (attribute == null) {
				OpenGL.glDisableClientState(arrays[index]);
				continue;
			}
			// The pointer calls take fields[2] as the component count, fields[0] as the type and
			// fields[1] as the offset, with buffer[0] the buffer id and buffer[2] the stride.
			int[] fields = (int[]) attribute[0];
			int[] buffer = (int[]) ((Object[]) attribute[1])[0];
			OpenGL.glEnableClientState(arrays[index]);
			// The buffer must be bound first, because the pointer call takes its last argument as
			// an offset into it.
			OpenGL.glBindBufferARB(34962, buffer[0]);
			if (index == 0) {
				OpenGL.glVertexPointer(fields[2], fields[0], buffer[2], fields[1]);
			} else if (index == 1) {
				OpenGL.glTexCoordPointer(fields[2], fields[0], buffer[2], fields[1]);
			} else if (index == 2) {
				OpenGL.glColorPointer(fields[2], fields[0], buffer[2], fields[1]);
			} else {
				// Normals always have three components, so this call takes no count.
				OpenGL.glNormalPointer(fields[0], buffer[2], fields[1]);
			}
		}
	}
}
