/*
 * Caches values under KeyedItem keys within a size budget. table finds entries by key id, lruList
 * orders them from least to most recently used, and freeSpace counts the budget left. Each insert
 * evicts from the front of lruList until the budget fits, and each hit moves the entry to the back
 * and zeroes its age counter. expireEntries ages entries on each call and, when
 * StateFactory.INSTANCE is set, converts those unused for too long; soft entries whose value has
 * gone are dropped and give back their size.
 */
package unnamed;

final class SizedCache {
	private int freeSpace;
	private IntObjectMap table;
	private int capacity;
	private CacheNodeList lruList;

	private final void releaseEntry(ActionTask entry) {
		try {
			if (entry != null) {
				entry.unlink();
				entry.unlink2();
				freeSpace += entry.size;
			}
		} catch (IllegalStateException illegalstateexception) {
			throw illegalstateexception;
		}
	}

	/**
	 * Several entries may share an id, so the chain from find and nextMatch is walked until
	 * compareKey matches with a live result. A match with a null result is removed along the way,
	 * and a miss returns null.
	 */
	final Object get(KeyedItem key) {
		long id = key.getKey();
		ActionTask entry = (ActionTask) table.find(id);
		Object result;
		for (;;) {
			try {
				if (entry == null)
					return null;
				if (entry.owner.compareKey(key)) {
					result = entry.getResult();
					if (result != null)
						break;
					// the value is gone; drop the entry and keep searching
					entry.unlink();
					entry.unlink2();
					freeSpace += entry.size;
				}
			} catch (IllegalStateException illegalstateexception) {
				throw illegalstateexception;
			}
			entry = (ActionTask) table.nextMatch();
		}
		// A soft entry is replaced by a new ObjectCacheNode with the same size and table key, so
		// freeSpace is unchanged.
		if (entry.isSoft()) {
			ActionTask newEntry = new ObjectCacheNode(key, result,
					entry.size);
			table.insert(newEntry, entry.timestamp);
			lruList.addLast(newEntry);
			// The key field doubles as the age counter that expireEntries increments, so a hit
			// resets it.
			newEntry.key = 0L;
			entry.unlink();
			entry.unlink2();
		} else {
			lruList.addLast(entry);
			entry.key = 0L;
		}
		return result;
	}

	private final void putSized(Object value, KeyedItem key, int size) {
		try {
			// A value larger than the whole capacity could not fit even in an empty cache.
			if (size > capacity)
				throw new IllegalStateException();
		} catch (IllegalStateException illegalstateexception) {
			throw illegalstateexception;
		}
		// Removing the old entry first returns its size, so replacing a key costs only the
		// difference; with freeSpace 0, replacing a size 1 entry with another leaves freeSpace 0
		// and evicts nothing.
		this.removeEntries(key);
		freeSpace -= size;
		while (freeSpace < 0)
			this.releaseEntry((ActionTask) lruList.removeFirst());
		ActionTask entry = new ObjectCacheNode(key, value, size);
		table.insert(entry, key.getKey());
		lruList.addLast(entry);
		entry.key = 0L;
	}

	final void clear() {
		lruList.clear();
		table.clear();
		freeSpace = capacity;
	}

	final void put(Object value, KeyedItem key) {
		this.putSized(value, key, 1);
	}

	final int getCapacity() {
		return capacity;
	}

	private final void removeEntries(KeyedItem key) {
		long id = key.getKey();
		ActionTask entry = (ActionTask) table.find(id);
		for (;;) {
			try {
				if (entry == null)
					break;
				if (entry.owner.compareKey(key)) {
					releaseEntry(entry);
					break;
				}
			} catch (IllegalStateException illegalstateexception) {
				throw illegalstateexception;
			}
			entry = (ActionTask) table.nextMatch();
		}
	}

	final void expireEntries(int maxAge) {
		if (StateFactory.INSTANCE != null) {
			ActionTask entry = (ActionTask) lruList.firstNode();
			while (entry != null) {
				try {
					if (entry.isSoft()) {
						try {
							if (entry.getResult() == null) {
								entry.unlink();
								entry.unlink2();
								freeSpace += entry.size;
							}
						} catch (IllegalStateException illegalstateexception) {
							throw illegalstateexception;
						}
					} else if ((entry.key += 1L) > maxAge) {
						// entries unused for too long are replaced by a converted copy
						ActionTask copy = StateFactory.INSTANCE
								.convert(entry);
						// Example: with maxAge 5, an entry not read during six calls reaches 6 and
						// is converted.
						table.insert(copy, entry.timestamp);
						// The copy takes the old entry's place in lruList, keeping its recency
						// position.
						CacheNodeList.linkAfter(copy, entry);
						entry.unlink();
						entry.unlink2();
					}
				} catch (IllegalStateException illegalstateexception) {
					throw illegalstateexception;
				}
				entry = (ActionTask) lruList.nextNode();
			}
		}
	}

	final int getFreeSpace() {
		return freeSpace;
	}

	SizedCache(int size) {
		lruList = new CacheNodeList();
		capacity = size;
		freeSpace = size;
		int i = 1;
		// The table size is the largest power of two whose double is at least size, but never
		// below 1: size 100 gives 64, and size 1 gives 1.
		while (i + i < size)
			i += i;
		table = new IntObjectMap(i);
	}

	/**
	 * Drops every soft entry, live or not, and returns its size to freeSpace.
	 */
	final void purgeInvalid() {
		ActionTask entry = (ActionTask) lruList.firstNode();
		while (entry != null) {
			try {
				if (entry.isSoft()) {
					entry.unlink();
					entry.unlink2();
					freeSpace += entry.size;
				}
			} catch (IllegalStateException illegalstateexception) {
				throw illegalstateexception;
			}
			entry = (ActionTask) lruList.nextNode();
		}
	}
}
