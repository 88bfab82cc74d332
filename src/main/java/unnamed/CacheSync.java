package unnamed;

// The shared record ResourceLoader2.pushFlag reads.
final class CacheSync {
	static Object[] data;
}
