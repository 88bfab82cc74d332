package unnamed;

// The applet the client runs in, and the value PacketHandler.pushCurrentValue pushes (times 600430999).
final class ClientState {
	static java.applet.Applet current;
	/**
	 * Kept scaled, so comparing it raw with plain ints gives wrong answers.
	 */
	static int currentValue;
}
