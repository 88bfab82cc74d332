package unnamed;

import java.awt.event.KeyEvent;

// Only what PacketHandler.dispatchKey names; the key queue belongs to the input part.
final class KeyInput {

	static void enqueue(int mask, int modifiers, KeyEvent event, Object[] state) {
	}
}
