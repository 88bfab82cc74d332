package unnamed;

// Only what RectPool.updateSetting calls: nothing in the tree shows the connection or the message this send writes.
final class PacketSender {

	static void send(int type, Object[] state) {
	}
}
