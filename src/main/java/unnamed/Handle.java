package unnamed;

// A handle on a state record, as PacketHandler.newHandle makes it.
final class Handle {
	/**
	 * Static, so one flag is shared by every handle, unlike state.
	 */
	static boolean active;
	Object[] state;

	Handle(Object[] state) {
		this.state = state;
	}
}
