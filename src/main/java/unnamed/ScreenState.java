package unnamed;

// What RectPool.updateSetting hands PacketSender.send; nothing in the tree sets it.
final class ScreenState {
	/**
	 * Null unless set, and then PacketSender.send gets that null.
	 */
	static Object[] current;
}
