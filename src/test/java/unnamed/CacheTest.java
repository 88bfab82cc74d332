/*
 * Exercises three caches through their public calls and reads private fields by reflection where a
 * case has to be forced. ObjectCache is checked for cost accounting, for trimming idle entries to
 * soft references, for promotion on a hit and for least-recently-used eviction. SizedCache is
 * checked for colliding ids told apart by compareKey, for eviction and for expiry to soft entries.
 * NodeCache is checked for keeping a fixed count by recency. Clearing a soft reference by hand
 * gives the state the collector would leave, without waiting on garbage collection.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.ref.SoftReference;
import org.junit.jupiter.api.Test;

class CacheTest {

	// A key as SizedCache's callers hand it in: id for the table, name for the exact match.
	private record Key(long id, String name) implements KeyedItem {
		/**
		 * Two keys match only when both are Key records with equal names. The id plays no part
		 * here, so keys sharing an id still differ.
		 */
		public boolean compareKey(KeyedItem other) {
			return other instanceof Key key && key.name.equals(name);
		}

		public long getKey() {
			return id;
		}
	}

	/**
	 * Clears the SoftReference held in the entry's own field named ref, so the next trim or lookup
	 * sees an entry whose value is gone. getDeclaredField looks only at the entry's class itself,
	 * not its superclasses.
	 */
	private static void clearSoftReference(Object entry) throws Exception {
		java.lang.reflect.Field field = entry.getClass().getDeclaredField("ref");
		field.setAccessible(true);
		((SoftReference<?>) field.get(entry)).clear();
	}

	/**
	 * Reads the cache's private table field so that a stored entry can be reached by its key
	 * through IntObjectMap.find.
	 */
	private static IntObjectMap table(Object cache) throws Exception {
		java.lang.reflect.Field field = cache.getClass().getDeclaredField("table");
		field.setAccessible(true);
		return (IntObjectMap) field.get(cache);
	}

	@Test
	void objectCacheTrimsIdleEntriesToSoftAndPromotesThemOnAHit() throws Exception {
		ObjectCache cache = new ObjectCache(3);
		cache.put("a", 1L);
		cache.putWithCost("b", 2L, 2);
		// Capacity 3 is used up: a plain put costs 1 for a and b costs 2.
		assertEquals(0, cache.getAvailable());
		assertEquals("a", cache.get(1L));
		cache.removeByKey(2L);
		// Removing b gives its cost of 2 back.
		assertEquals(2, cache.getAvailable());
		assertNull(cache.get(2L));

		cache.put("c", 3L);
		// After trim(0), both a and c are held softly, so countStrong drops to 0.
		cache.trim(0);
		assertEquals(0, cache.countStrong(), "idle entries are soft now");
		assertEquals("a", cache.get(1L));
		assertEquals(1, cache.countStrong(), "a hit makes the entry strong again");

		// Key 3 is c. Clearing its reference lets the next trim drop it and return its unit,
		// leaving 2 of 3 available while a still holds 1.
		clearSoftReference(table(cache).find(3L));
		cache.trim(0);
		assertNull(cache.get(3L), "a cleared soft entry is dropped");
		assertEquals(2, cache.getAvailable());
		// releaseIdle gives back a's unit as well, bringing the available count to the full 3.
		cache.releaseIdle();
		assertEquals(3, cache.getAvailable());
	}

	@Test
	void objectCacheEvictsTheLeastRecentlyUsedAndRefusesACostPastItsCapacity() {
		ObjectCache cache = new ObjectCache(2);
		cache.put("a", 1L);
		cache.put("b", 2L);
		// Reading a makes b the least recently used, so putting c into the full cache of 2 evicts
		// b.
		cache.get(1L);
		cache.put("c", 3L);
		assertNull(cache.get(2L));
		assertEquals("a", cache.get(1L));
		// A single cost of 3 exceeds the capacity of 2 and is refused with IllegalStateException.
		assertThrows(IllegalStateException.class, () -> cache.putWithCost("d", 4L, 3));
		cache.clear();
		assertNull(cache.get(1L));
		assertEquals(2, cache.getAvailable());
	}

	@Test
	void sizedCacheEvictsTheOldestAndTurnsAgedEntriesSoft() throws Exception {
		SizedCache cache = new SizedCache(2);
		Key a = new Key(7L, "a");
		// a and b share the table key 7, so only compareKey on the name separates them.
		Key b = new Key(7L, "b");
		Key c = new Key(8L, "c");
		cache.put("A", a);
		cache.put("B", b);
		assertEquals("A", cache.get(a));
		assertEquals("B", cache.get(b), "a colliding id is told apart by its key");
		// c evicts a because b was read after a.
		cache.put("C", c);
		assertNull(cache.get(a), "the least recently used entry made room");
		assertEquals(0, cache.getFreeSpace());

		// expireEntries(0) makes b and c soft. Reading b makes it strong again, so purgeInvalid
		// then drops only c.
		cache.expireEntries(0);
		assertEquals("B", cache.get(b), "a soft entry answers and is made strong");
		cache.purgeInvalid();
		assertNull(cache.get(c), "the entry still soft is purged");
		assertEquals(1, cache.getFreeSpace());

		// The first expireEntries makes b soft again. The second sees its cleared reference and
		// drops it, which empties the cache.
		cache.expireEntries(0);
		clearSoftReference(table(cache).find(7L));
		cache.expireEntries(0);
		assertEquals(2, cache.getFreeSpace(), "a cleared soft entry is dropped");
	}

	@Test
	void nodeCacheKeepsAFixedCountByRecency() {
		// The cache holds entries by count alone. Reading one before three is added leaves two as
		// the one evicted.
		NodeCache cache = new NodeCache(2);
		CacheNode one = new CacheNode();
		CacheNode two = new CacheNode();
		CacheNode three = new CacheNode();
		cache.put(one, 1L);
		cache.put(two, 2L);
		assertSame(one, cache.get(1L));
		cache.put(three, 3L);
		assertNull(cache.get(2L));
		assertSame(one, cache.get(1L));
		cache.remove(1L);
		assertNull(cache.get(1L));
		// With 1 removed there is room for two again, and three is not evicted.
		cache.put(two, 2L);
		assertSame(three, cache.get(3L));
		cache.clear();
		assertNull(cache.get(3L));
	}
}
