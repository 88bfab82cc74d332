package unnamed;

// The shared record ResourceLoader2.pushFlag reads.
final class CacheSync {
	static Object[] data;
	// The records whose filled slots Invoker.invokeChecked counts.
	static Object[] entries;
}
