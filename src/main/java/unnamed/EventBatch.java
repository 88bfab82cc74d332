/*
 * Pools time-driven batches that each track up to 32 entries in queue and up to 8 forces, kept in
 * step with the arrays passed to refresh. refresh reconciles both lists against that input and
 * stamps timestamp; update then advances each entry by the time since lastTime, or recycles the
 * batch once no refresh has come for over 750 ms. Recycled batches go into the BatchPool ring, and
 * obtain reuses them before allocating. usedSlots and usedFlags are static scratch arrays shared
 * by all batches and cleared at the start of each sync.
 */
package unnamed;

/**
 * Holds its emitters' entries in queue and its forces in forces, and advances them in
 * update. When a batch is recycled it goes into a ring pool, and obtain hands it out again.
 */
final class EventBatch extends ListNode {
	Particle[] particles;
	private long timestamp;
	private NodeList queue;
	private boolean dirty = false;
	private static boolean[] usedSlots = new boolean[32];
	boolean closed = false;
	private static boolean[] usedFlags = new boolean[8];
	private long lastTime;
	int nextSlot = 0;
	private int entryCount;
	LinkedQueue forces;
	boolean active;
	private boolean needsRefresh;
	int plane;
	private int forceCount;
	Object[] handles;

	/**
	 * Puts the batch on BatchRegistry's list and sets timestamp and lastTime equal, so the next
	 * update finds it clean, while needsRefresh makes that update run the catch-up steps.
	 */
	private final void reset(int time, boolean active) {
		BatchRegistry.instance.addLast(this);
		closed = false;
		timestamp = time;
		lastTime = time;
		needsRefresh = true;
		this.active = active;
	}

	final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	final void markDirty() {
		dirty = true;
	}

	final boolean update(Sink out, long now) {
		// Apart from reset, timestamp moves only through refresh or setTimestamp and lastTime only
		// through update, so a difference means new input arrived since the last update.
		if (timestamp != lastTime) {
			this.markDirty();
		} else {
			this.clearDirty();
		}
		// batches that have not been refreshed for a while are recycled
		if (now - timestamp > 750L) {
			// Example: a batch refreshed at 200 and updated at 1000 is 800 ms stale, so it is
			// recycled.
			this.recycle();
			return false;
		} else {
			// Example: lastTime 1000 and now 1016 give a step of 16.
			int delta = (int) (now - lastTime);
			// The first update after reset replays each entry in single-unit steps, with the count
			// read from the entry's definition, before the normal step.
			if (needsRefresh) {
				for (EntryNode node = (EntryNode) queue.firstNode();
						node != null; node = (EntryNode) queue.nextNode()) {
					for (int repeat = 0; repeat < ((int[]) ((Object[]) node.entry[6])[0])[11] * -1282158487; repeat++) {
						EntryStepper.step(!dirty, now, node.entry, out, 1, -1271966239);
					}
				}
				needsRefresh = false;
			}
			for (EntryNode node = (EntryNode) queue.firstNode();
					node != null; node = (EntryNode) queue.nextNode()) {
				EntryStepper.step(!dirty, now, node.entry, out, delta, -1271966239);
			}
			lastTime = now;
			return true;
		}
	}

	/**
	 * Clears the handles list, then passes every particle of every tracked entry to its own
	 * collision check, using lastTime as the time.
	 */
	final void checkCollisions(Object[] world, Sink sink) {
		((LinkNodeList) handles[0]).clear();
		for (EntryNode node = (EntryNode) queue.firstNode();
				node != null; node = (EntryNode) queue.nextNode()) {
			long time = lastTime;
			// ~length == -2 holds only when length is 1, so this matches a one-element world whose
			// element equals 1.
			if (null != world && -2 == ~world.length && world[0].equals(1)) {
				this.recycle();
			}
			for (Particle p = (Particle) ((NodeList) node.entry[4]).firstNode(); null != p; p = (Particle) ((NodeList) node.entry[4]).nextNode()) {
				p.checkCollisions(world, sink, time);
			}
		}
	}

	/**
	 * Returns the same handles array on each call, so callers share one list that the next call or
	 * checkCollisions clears.
	 */
	final Object[] collectHandles() {
		((LinkNodeList) handles[0]).clear();
		for (int i = 0; i < particles.length; i++) {
			if (particles[i] != null) {
				if (null != particles[i].data) {
					((LinkNodeList) handles[0]).addLast(particles[i]);
				}
			}
		}
		return handles;
	}

	/**
	 * A closed batch ignores input until reset. Otherwise setting timestamp to now makes the next
	 * update dirty and restarts the 750 ms expiry.
	 */
	final void refresh(Sink out, long now, Object[][] first, Object[][] second, boolean checkInvalid) {
		if (closed) {
			return;
		}
		syncEntries(out, first, checkInvalid);
		syncForces(second, checkInvalid);
		timestamp = now;
	}

	final void setPlane(int plane, int offset, int x, int y, int frame) {
		this.plane = plane;
	}

	/**
	 * Matches each tracked entry to an input element by identity, either the element itself or its
	 * slot 1; matched ones are refreshed and their slot 2 flag is cleared. When isStatic is false,
	 * an unmatched entry is dropped if an int field of its slot 0 is zero and flagged otherwise;
	 * then unmatched inputs are built into new entries.
	 */
	private final void syncEntries(Sink out, Object[][] entries, boolean isStatic) {
		for (int i = 0; i < 32; i++) {
			usedSlots[i] = false;
		}
		EntryNode node = (EntryNode) queue.firstNode();
		nodes: for (; node != null;
				node = (EntryNode) queue.nextNode()) {
			if (entries != null) {
				for (int i = 0; i < entries.length; i++) {
					if ((node.entry[1] == entries[i]
							|| node.entry[1] == entries[i][1])) {
						usedSlots[i] = true;
						EntryRefresher.refresh(node.entry, -99);
						((boolean[]) node.entry[2])[1] = false;
						continue nodes;
					}
				}
			}
			if (!isStatic) {
				if (0 == (((int[]) node.entry[0])[6] * -677797535)) {
					((ListNode) node.entry[9]).unlink();
					entryCount--;
				} else {
					((boolean[]) node.entry[2])[1] = true;
				}
			}
		}
		// add entries that are not yet tracked, up to 32 at a time
		if (null != entries) {
			// Stops at input index 32 because usedSlots has 32 places, and stops once entryCount
			// reaches 32, so this loop adds no entry once 32 are tracked.
			for (int i = 0; i < entries.length && i != 32
					&& entryCount != 32; i++) {
				if (!usedSlots[i]) {
					Object[] data = new Object[10];
					Object[] entry = entries[i];
					EventBatch parent = this;
					long ts = timestamp;
					if (null == (data)[2]) {
						(data)[2] = new boolean[2];
					}
					if ((data)[3] == null) {
						(data)[3] = new long[1];
					}
					if ((data)[0] == null) {
						(data)[0] = new int[9];
					}
					if (entry != null && 5 == entry.length) {
						obtain(-1, ((boolean[]) ((Object[]) handles[0])[3])[22]);
					}
					Object[] inner = (data);
					inner[9] = NodeFactory.create(inner, 31288);
					EntryDefaults.apply(1, inner);
					inner[1] = entry;
					((long[]) inner[3])[0] = -8251659738456771349L * ts;
					inner[7] = parent;
					int typeId = 1998472281 * ((int[]) ((Object[]) inner[1])[0])[4];
					// The definition comes from the source's type id; outside base mode, a linked
					// definition replaces it when its link field is not -1.
					inner[6] = Definitions.lookup(typeId, 118);
					if (!out.isBaseMode()) {
						if (1080069039 * ((int[]) ((Object[]) inner[6])[0])[47] != -1) {
							inner[6] = Definitions.lookup(1080069039
									* ((int[]) ((Object[]) inner[6])[0])[47], 121);
						}
					}
					inner[4] = new NodeList();
					((int[]) inner[0])[3] = (int) ((double) (((int[]) inner[0])[3]
							* -994949977) + Math.random() * 64.0D)
							* -457235689;
					EntryRefresher.refresh(data, -69);
					((int[]) ((Object[]) inner[8])[0])[5] = 1 * ((int[]) ((Object[]) inner[5])[0])[5];
					((int[]) ((Object[]) inner[8])[0])[11] = 1 * ((int[]) ((Object[]) inner[5])[0])[11];
					((int[]) ((Object[]) inner[8])[0])[8] = ((int[]) ((Object[]) inner[5])[0])[8] * 1;
					((int[]) ((Object[]) inner[8])[0])[4] = 1 * ((int[]) ((Object[]) inner[5])[0])[4];
					((int[]) ((Object[]) inner[8])[0])[7] = 1 * ((int[]) ((Object[]) inner[5])[0])[7];
					((int[]) ((Object[]) inner[8])[0])[2] = 1 * ((int[]) ((Object[]) inner[5])[0])[2];
					((int[]) ((Object[]) inner[8])[0])[10] = ((int[]) ((Object[]) inner[5])[0])[10] * 1;
					((int[]) ((Object[]) inner[8])[0])[9] = ((int[]) ((Object[]) inner[5])[0])[9] * 1;
					((int[]) ((Object[]) inner[8])[0])[6] = ((int[]) ((Object[]) inner[5])[0])[6] * 1;
					// The node made in slot 9 is what goes into queue, and syncEntries later
					// unlinks that same node to drop the entry.
					Object[] element = inner;
					queue.addLast((ListNode) element[9]);
					entryCount++;
					usedSlots[i] = true;
				}
			}
		}
	}

	final void markRefresh() {
		needsRefresh = true;
	}

	private final void clearDirty() {
		dirty = false;
	}

	/**
	 * Does for forces what syncEntries does for entries, with 8 scratch flags and matching on slot
	 * 2 of each input. When isStatic is false it drops every unmatched force and also unlinks that
	 * force's cache node when the node is linked.
	 */
	private final void syncForces(Object[][] entries, boolean isStatic) {
		for (int i = 0; i < 8; i++) {
			usedFlags[i] = false;
		}
		ArrayHolder node = (ArrayHolder) forces.beginIteration();
		nodes: for (; node != null;
				node = (ArrayHolder) forces.next()) {
			if (entries != null) {
				for (int i = 0; i < entries.length; i++) {
					if (node.items[2] == entries[i]
							|| node.items[2] == entries[i][2]) {
						usedFlags[i] = true;
						SequenceRefresher.refresh(node.items, (byte) 49);
						continue nodes;
					}
				}
			}
			if (!isStatic) {
				((ArrayHolder) node.items[4]).unlink();
				forceCount--;
				if (((CacheNode) node.items[4]).isLinked2()) {
					((CacheNode) node.items[4]).unlink2();
					// activeCount moves by the same constant here and at its registration below in opposite
					// directions, so each registration is undone once.
					StreamStats.activeCount -= -1738157093;
				}
			}
		}
		// add entries that are not yet tracked, up to 8 at a time
		if (entries != null) {
			for (int i = 0; i < entries.length && i != 8 && forceCount != 8;
					i++) {
				if (!usedFlags[i]) {
					Object[] entry = null;
					// The mode 66 path with GlobalForces.lookup registration is taken only when the check
					// passes and activeCount is below 32. Otherwise mode 76 is used.
					if (-530302103 * ((int[]) SharedState.resolve(entries[i], (byte) 56)[0])[2] == 1
							&& StreamStats.activeCount * -1899106221 < 32) {
						entry = SequenceFactory.create(66, entries[i], this, new Object[5]);
						GlobalForces.lookup.insert((CacheNode) entry[4],
								((int[]) entries[i][0])[4] * 1168281713);
						StreamStats.activeCount -= 1738157093 * 1;
					}
					if (null == entry) {
						entry = SequenceFactory.create(76, entries[i], this, new Object[5]);
					}
					// Slot 4 of the new force is the node kept in forces and, on the mode 66 path,
					// also the one inserted into GlobalForces.lookup.
					forces.addLast((ArrayHolder) entry[4]);
					forceCount++;
					usedFlags[i] = true;
				}
			}
		}
	}

	/**
	 * Starts inactive with empty lists and 8192 particle slots; reset then sets timestamp,
	 * lastTime and the requested active flag and registers the batch.
	 */
	private EventBatch(int t, boolean active) {
		queue = new NodeList();
		entryCount = 0;
		forces = new LinkedQueue();
		this.active = false;
		needsRefresh = false;
		forceCount = 0;
		Object[] handleSlots = new Object[1];
		handleSlots[0] = new LinkNodeList();
		handles = handleSlots;
		particles = new Particle[8192];
		reset(t, active);
	}

	static final EventBatch obtain(int t, boolean active) {
		// reuse a recycled batch when the pool is not empty
		if (SharedState.poolReadIndex * -957777867 != BatchPoolState.writeIndex * -145395257) {
			EventBatch pt = BatchPool.batches[SharedState.poolReadIndex * -957777867];
			// Advances the read index by one and wraps it with the pool's mask, so with a mask of
			// 31, index 31 goes back to 0.
			SharedState.poolReadIndex = (BitMasks.masks[-1545500139 * PoolSettings.sizeIndex] & (-957777867 * SharedState.poolReadIndex) + 1)
					* -688383459;
			pt.reset(t, active);
			return pt;
		} else {
			return new EventBatch(t, active);
		}
	}

	/**
	 * Marks the batch closed so refresh ignores it, takes forces whose definition flag is 1 out of
	 * their cache list, and releases every particle. It then replaces queue and forces with empty
	 * ones rather than unlinking each node.
	 */
	final void recycle() {
		closed = true;
		ArrayHolder wrapper = (ArrayHolder) forces.beginIteration();
		for (; null != wrapper;
				wrapper = (ArrayHolder) forces.next()) {
			if (-530302103 * ((int[]) ((Object[]) wrapper.items[1])[0])[2] == 1) {
				((CacheNode) wrapper.items[4]).unlink2();
			}
		}
		for (int i = 0; i < particles.length; i++) {
			if (particles[i] != null) {
				particles[i].release();
				particles[i] = null;
			}
		}
		nextSlot = 0;
		queue = new NodeList();
		entryCount = 0;
		forces = new LinkedQueue();
		forceCount = 0;
		// Takes the batch off the BatchRegistry list that reset placed it on.
		this.unlink();
		// hand this batch back to the pool
		BatchPool.batches[BatchPoolState.writeIndex * -145395257] = this;
		// The write index wraps with the same mask as the read index in obtain.
		BatchPoolState.writeIndex = ((-145395257 * BatchPoolState.writeIndex + 1) & BitMasks.masks[-1545500139 * PoolSettings.sizeIndex])
				* -1107886089;
	}

	final Object[] getHandles() {
		return handles;
	}
}
