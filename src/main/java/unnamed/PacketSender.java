package unnamed;

/**
 * Both sends have empty bodies, so no message leaves from here.
 */
final class PacketSender {

	// RectPool.updateSetting sends a message of the type; nothing in the tree shows the connection or the message this
	// send writes.
	static void send(int type, Object[] state) {
	}

	// UniformCache.removeName hands it a message on the connection; nothing in the tree shows what it writes either.
	static void send(byte guard, Object[] connection, Object[] message) {
	}
}
