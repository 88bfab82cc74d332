package unnamed;

// Utils.processRecord stores what this makes of the string and the frame in a component; no caller shows what
// that is, so it makes nothing.
final class StateOps {

	static Object lookup(int guard, Object[] frame, String text) {
		return null;
	}
}
