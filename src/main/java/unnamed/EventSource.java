package unnamed;

// What events that the client raises come from.
final class EventSource {
	/**
	 * Stays null until something assigns it.
	 */
	static Object current;
}
