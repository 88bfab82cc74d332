package unnamed;

import jaggl.OpenGL;

// A shader render pass, as ViewState.renderFrame takes it: [0] the context, [3] its program ([0] its ints ([0] its id),
// [1] the context, [6], [10] and [11] the x, y and z last set at each uniform location by UniformCache.setUniform3f);
// the other slots hold the values and the uniforms that renderFrame hands on.
final class FrameSetup {

	// Puts the pass's program in use.
	static void begin(Object[] scene, byte guard) {
		Object[] program = (Object[]) scene[3];
		// Compared by identity with the program last put in use, so a repeat skips
		// glUseProgramObjectARB. Anything that switches programs without setting currentProgram
		// leaves this check stale.
		if (ShaderRegistry.currentProgram != program) {
			ShaderRegistry.currentProgram = program;
			OpenGL.glUseProgramObjectARB(((int[]) program[0])[0]);
		}
	}
}
