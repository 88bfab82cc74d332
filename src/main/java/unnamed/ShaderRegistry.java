package unnamed;

// The shader program in use, as FrameSetup.begin puts it in use.
final class ShaderRegistry {
	/**
	 * Static, so one program is in use for the whole program; it is null until one is put in use.
	 */
	static Object currentProgram;
}
