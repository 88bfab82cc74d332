package unnamed;

import java.util.ArrayList;

// Releases native peers on the render thread: a finalizer hands its peer on (release), the toolkit
// releases what was handed on when it flushes (flushPending), and drops it all when it is released.
final class ResourceManager {
	private static boolean active;
	private static final ArrayList pending = new ArrayList();

	static void setActive(boolean active) {
		ResourceManager.active = active;
	}

	static void release(int guard, Object peer) {
		synchronized (pending) {
			// While inactive, peers are dropped rather than queued, and nothing here releases them
			// later.
			if (active) {
				pending.add(peer);
			}
		}
	}

	static void flushPending(byte guard) {
		Object[] peers;
		synchronized (pending) {
			// The peers are copied out under the lock so that releasing runs without holding it,
			// and finalizers can keep adding meanwhile.
			peers = pending.toArray();
			pending.clear();
		}
		for (int i = 0; i < peers.length; i++) {
			((Renderable) peers[i]).MA(false);
		}
	}

	static void reset(int guard) {
		synchronized (pending) {
			pending.clear();
			// Clearing and deactivating happen under one lock, so no peer slips in between.
			active = false;
		}
	}
}
