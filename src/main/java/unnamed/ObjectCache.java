/*
 * Size-bounded cache of keyed values with strong ValueEntry objects and SoftCacheEntry objects
 * whose value may read back as null. table finds entries by key; queue orders them for eviction,
 * with put and get appending an entry at the tail, so the head goes first. available is capacity
 * minus the sizes of live entries, and every path that drops an entry calls unlink and unlink2 and
 * adds its size back. trim ages strong entries and demotes old ones to soft; get promotes a soft
 * hit back to strong.
 */
package unnamed;

final class ObjectCache {

    /**
     * Eviction order; each entry's key field serves here as an age counter, reset to 0 whenever
     * the entry is put or read.
     */
    private IntrusiveList queue = new IntrusiveList();
    private int capacity;
    /**
     * Key lookup; replacement entries are inserted under the old entry's timestamp field, used as
     * its lookup key.
     */
    private IntObjectMap table;
    /**
     * Remaining budget; negative only briefly inside putWithCost.
     */
    private int available;


    /**
     * Counts entries that are not soft, walking the queue without changing it.
     */
    final int countStrong() {
        int count = 0;
        try {
            CacheEntry entry = (CacheEntry) this.queue.first();

            while (entry != null) {
                try {
                    if (!entry.isSoft()) {
                        ++count;
                    }
                } catch (IllegalStateException e) {
                    throw e;
                }

                entry = (CacheEntry) this.queue.next();
            }

            return count;
        } catch (IllegalStateException e) {
            throw e;
        }
    }

    /**
     * Drops every soft entry and refunds its size; strong entries stay.
     */
    final void releaseIdle() {
        try {
            CacheEntry n = (CacheEntry) this.queue.first();

            while (n != null) {
                try {
                    if (n.isSoft()) {
                        n.unlink();
                        n.unlink2();
                        this.available += n.size;
                    }
                } catch (IllegalStateException e) {
                    throw e;
                }

                n = (CacheEntry) this.queue.next();
            }
        } catch (IllegalStateException e) {
            throw e;
        }
    }

    final int getCapacity() {
        return this.capacity;
    }

    ObjectCache(int size) {
        this(size, size);
    }

    final void put(Object value, long key) {
        this.putWithCost(value, key, 1);
    }

    /**
     * A cost above the whole capacity can never fit and throws IllegalStateException. Any old
     * entry for key is removed first so its cost is refunded. With capacity 10, available 3 and
     * cost 5, available drops to -2, and entries are evicted from the queue head until it is back
     * to 0 or more.
     */
    final void putWithCost(Object value, long key, int cost) {
        try {
            if (cost > this.capacity) {
                throw new IllegalStateException();
            }

            this.removeByKey(key);

            for (this.available -= cost; this.available < 0; evict((CacheEntry) this.queue.removeFirst())) {
                ;
            }

            CacheEntry entry = new ValueEntry(value, cost);
            this.table.insert(entry, key);
            this.queue.addLast(entry);
            entry.key = 0L;
        } catch (IllegalStateException e) {
            throw e;
        }
    }

    /**
     * Soft entries whose value reads as null are dropped and refunded. Each strong entry's age
     * rises by one; once it exceeds maxAge it is swapped for a soft entry of the same size at the
     * same queue position, so available is unchanged. With maxAge 2, an entry untouched for three
     * trims is demoted.
     */
    final void trim(int maxAge) {
        try {
            CacheEntry node = (CacheEntry) this.queue.first();

            while (node != null) {
                try {
                    if (node.isSoft()) {
                        try {
                            if (node.getValue() == null) {
                                node.unlink();
                                node.unlink2();
                                this.available += node.size;
                            }
                        } catch (IllegalStateException e) {
                            throw e;
                        }
                    } else if ((node.key += 1L) > maxAge) {
                        SoftCacheEntry entry = new SoftCacheEntry(node.getValue(), node.size);
                        this.table.insert(entry, node.timestamp);
                        CacheNodeList.linkBefore(entry, node);
                        node.unlink();
                        node.unlink2();
                    }
                } catch (IllegalStateException e) {
                    throw e;
                }

                node = (CacheEntry) this.queue.next();
            }
        } catch (IllegalStateException e) {
            throw e;
        }
    }

    /**
     * A missing key is a no-op because evict ignores null.
     */
    final void removeByKey(long key) {
        CacheEntry entry = (CacheEntry) this.table.find(key);
        this.evict(entry);
    }

    private final void evict(CacheEntry entry) {
        try {
            if (entry != null) {
                entry.unlink();
                entry.unlink2();
                this.available += entry.size;
            }
        } catch (IllegalStateException e) {
            throw e;
        }
    }

    /**
     * Continues a table walk started by firstValue, dropping and refunding entries whose value
     * reads as null, and returns null once the table is exhausted. Neither walk changes the queue
     * order.
     */
    final Object nextValue() {
        CacheEntry n = (CacheEntry) this.table.advance();

        Object val;
        while (n != null) {
            val = n.getValue();

            try {
                if (val != null) {
                    return val;
                }
            } catch (IllegalStateException e) {
                throw e;
            }

            n.unlink();
            n.unlink2();
            this.available += n.size;
            n = (CacheEntry) this.table.advance();
        }

        val = null;
        return val;
    }

    final Object firstValue() {
        Object result;
        try {
            CacheEntry entry = (CacheEntry) this.table.firstNode();

            while (entry != null) {
                Object value = entry.getValue();

                try {
                    if (value != null) {
                        result = value;
                        return result;
                    }
                } catch (IllegalStateException e) {
                    throw e;
                }

                entry.unlink();
                entry.unlink2();
                this.available += entry.size;
                entry = (CacheEntry) this.table.advance();
            }

            result = null;
        } catch (IllegalStateException e) {
            throw e;
        }

        return result;
    }

    final void clear() {
        this.queue.clear();
        this.table.clear();
        this.available = this.capacity;
    }

    /**
     * bucketCount doubles from 1 while twice its value is below size and it is below bucketLimit:
     * size 100 gives 64, size 8 gives 4, and bucketLimit 16 with size 100 stops at 16.
     */
    ObjectCache(int size, int bucketLimit) {
        this.capacity = size;
        this.available = size;

        int bucketCount;
        for (bucketCount = 1; bucketCount + bucketCount < size && bucketCount < bucketLimit; bucketCount += bucketCount) {
            ;
        }

        this.table = new IntObjectMap(bucketCount);
    }

    final int getAvailable() {
        return this.available;
    }

    /**
     * Returns null on a miss, or when the value reads as null, in which case the entry is dropped.
     * A soft hit is replaced by a strong entry at the queue tail, a strong hit is appended at the
     * tail, and either way its age restarts at 0.
     */
    final Object get(long key) {
        CacheEntry entry = (CacheEntry) this.table.find(key);

        try {
            if (entry == null) {
                return null;
            }
        } catch (IllegalStateException e) {
            throw e;
        }

        Object val = entry.getValue();

        try {
            if (val == null) {
                entry.unlink();
                entry.unlink2();
                this.available += entry.size;
                return null;
            }
        } catch (IllegalStateException e) {
            throw e;
        }

        if (entry.isSoft()) {
            CacheEntry strong = new ValueEntry(val, entry.size);
            this.table.insert(strong, entry.timestamp);
            this.queue.addLast(strong);
            strong.key = 0L;
            entry.unlink();
            entry.unlink2();
        } else {
            this.queue.addLast(entry);
            entry.key = 0L;
        }

        return val;
    }
}
