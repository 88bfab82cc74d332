package unnamed;

// The fog mode of the shader passes (FogUniforms.upload); nothing in the tree sets it.
final class RenderDefaults {
	/**
	 * Zero until something sets it, and FogUniforms reads that zero as the mode.
	 */
	static int mode;
}
