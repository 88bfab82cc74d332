// Stand-in for the OpenGL toolkit, which is not in the tree: it makes the toolkit's state as the GL helpers
// (TerrainRenderer, GlFramebufferOps, UniformCache, StateHelper, ViewState, the state helpers, NativeBuffer) read it,
// around the Sink handed in, whose texture source and render target they read. Nothing more.
package unnamed;

import jaclib.memory.heap.NativeHeap;

final class GlToolkit {

	// The toolkit's state: [0] its scaled ints, all 0 (the slope factors [1] and [12], the shift [17], the clock [19],
	// the fog's start [21], end [5] and colour [27]), [1] what is turned on (DepthState says which), [2] the modes the
	// state helpers keep, [3] the bound vertex arrays, [6], [38] and [50] scratch that grows, [7] its textures by
	// material (none), [42] what the context can do ([26] big-endian buffers), [43] the index scratch, [47] the light
	// factors, [51] the sink, [52] the light direction, [54] the heap.
	static Object[] state(Sink sink) {
		Object[] state = new Object[55];
		state[0] = new int[28];
		state[1] = new boolean[8];
		state[2] = new int[16];
		state[3] = new Object[4];
		state[6] = new int[1];
		state[7] = new Object[0];
		state[38] = new int[0];
		state[50] = new int[0];
		state[42] = new boolean[28];
		state[43] = TriangleIndexArrays.create(0, false, new Object[3]);
		state[47] = new float[18];
		state[51] = sink;
		state[52] = new float[3];
		state[54] = new NativeHeap();
		return state;
	}
}
