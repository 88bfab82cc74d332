package unnamed;

// SpriteRenderer2.renderRows sends it an index and a record's value; no caller shows where it goes.
final class Notifier {

	/**
	 * The body is empty, so kind, index and value are all dropped.
	 */
	static void send(int kind, int index, int value) {
	}
}
