package unnamed;

import java.awt.event.KeyEvent;

// Where PacketHandler.dispatchKey queues a key event; it does nothing.
final class KeyInput {

	/**
	 * Nothing is kept: the event, mask and modifiers are all dropped.
	 */
	static void enqueue(int mask, int modifiers, KeyEvent event, Object[] state) {
	}
}
