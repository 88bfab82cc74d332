package unnamed;

final class StateOps {

	// Utils.processRecord stores what this makes of the string and the frame in a component; no caller shows what
	// that is, so it makes nothing.
	static Object lookup(int guard, Object[] frame, String text) {
		return null;
	}

	// Makes a texture stage the toolkit's active one ([0][0]), which DeviceBinding.bind binds to.
	static void apply(int stage, byte guard, Object[] toolkit) {
		((int[]) toolkit[0])[0] = stage;
	}
}
