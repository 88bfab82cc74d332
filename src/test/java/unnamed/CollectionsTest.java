/*
 * Checks the node containers through their public calls. IntObjectMap and HashCache keep several
 * nodes under one key, reached by find or lookup and then nextMatch. IntObjectMap can also be
 * walked in full and emptied through its iterator. IntHashMap maps a value to its position, the
 * intrusive lists unlink nodes during iteration and insert before a given node, LinkedQueue hands
 * all its nodes to another queue, and StringTable returns what was added in order.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Iterator;
import org.junit.jupiter.api.Test;

class CollectionsTest {

	@Test
	void intObjectMapFindsEveryNodeOfACollidingKeyAndIteratesWithRemoval() {
		IntObjectMap map = new IntObjectMap(4);
		BaseSequence first = new BaseSequence();
		BaseSequence other = new BaseSequence();
		BaseSequence second = new BaseSequence();
		// Two nodes share key 1. find returns the first one inserted, nextMatch returns the next,
		// and nextMatch then gives null once no more nodes have that key.
		map.insert(first, 1L);
		map.insert(other, 5L);
		map.insert(second, 1L);
		assertSame(first, map.find(1L));
		assertSame(second, map.nextMatch());
		assertNull(map.nextMatch());
		assertSame(other, map.find(5L));
		// A find that misses leaves nothing for nextMatch to continue from.
		assertNull(map.find(9L));
		assertNull(map.nextMatch());

		BaseSequence[] all = new BaseSequence[map.size()];
		map.copyTo(all);
		assertEquals(3, all.length);
		// firstNode and advance walk all three nodes, first, other, second, and return null past
		// the end.
		assertSame(first, map.firstNode());
		assertSame(other, map.advance());
		assertSame(second, map.advance());
		assertNull(map.advance());

		Iterator<?> nodes = map.iterator();
		// remove before any call to next has no current node to drop, so it throws.
		assertThrows(IllegalStateException.class, nodes::remove);
		int seen = 0;
		while (nodes.hasNext()) {
			nodes.next();
			nodes.remove();
			seen++;
		}
		assertEquals(3, seen);
		assertEquals(0, map.size());
	}

	@Test
	void hashCacheAndIntHashMapLookups() {
		HashCache cache = new HashCache(2);
		CacheNode a = new CacheNode();
		CacheNode b = new CacheNode();
		CacheNode c = new CacheNode();
		// This is the same chain pattern on HashCache: key 3 is used twice and found in insertion
		// order.
		cache.insert(a, 3L);
		cache.insert(b, 1L);
		cache.insert(c, 3L);
		assertSame(a, cache.lookup(3L));
		assertSame(c, cache.nextMatch());
		assertNull(cache.nextMatch());
		assertNull(cache.lookup(5L));

		// lookup gives the position of a value in the constructor's array, so 42 gives 2 and 7
		// gives 3. A value not in the array gives -1.
		IntHashMap map = new IntHashMap(new int[] { 10, 26, 42, 7 });
		assertEquals(2, map.lookup(42));
		assertEquals(3, map.lookup(7));
		assertEquals(-1, map.lookup(11));
	}

	@Test
	void listsIterateAndUnlinkWhileIterating() {
		IntrusiveList list = new IntrusiveList();
		CacheNode a = new CacheNode();
		CacheNode b = new CacheNode();
		list.addLast(a);
		list.addLast(b);
		Iterator<?> nodes = list.iterator();
		assertSame(a, nodes.next());
		// Removing the current node through the iterator must not break the walk on to b.
		nodes.remove();
		assertTrue(nodes.hasNext());
		assertSame(b, nodes.next());
		assertFalse(nodes.hasNext());
		// After the removal, first and next on the list itself see only b.
		assertSame(b, list.first());
		assertNull(list.next());

		NodeList nodeList = new NodeList();
		ListNode x = new ListNode();
		ListNode y = new ListNode();
		nodeList.addLast(y);
		// insertBefore links x ahead of y, so the cursor sees x and then y.
		NodeList.insertBefore(x, y);
		NodeCursor cursor = new NodeCursor(nodeList);
		assertSame(x, cursor.first());
		assertSame(y, cursor.next());
		assertNull(cursor.next());
		// removeFirst unlinks and returns x, the head.
		assertSame(x, nodeList.removeFirst());
		nodeList.clear();
		assertTrue(nodeList.isEmpty());
	}

	@Test
	void linkedQueueIsFirstInFirstOutAndMovesItsNodesWhole() {
		LinkedQueue queue = new LinkedQueue();
		BaseSequence a = new BaseSequence();
		BaseSequence b = new BaseSequence();
		BaseSequence c = new BaseSequence();
		queue.addLast(a);
		queue.addLast(b);
		// addFirst puts c at the head, ahead of a and b.
		queue.addFirst(c);
		assertSame(c, queue.removeFirst());
		LinkedQueue target = new LinkedQueue();
		target.addLast(c);
		// appendAll moves every node of queue onto the end of target and leaves queue empty. c was
		// already at target's head, so the order becomes c, a, b.
		queue.appendAll(target);
		assertTrue(queue.isEmpty());
		assertEquals(3, target.size());
		assertSame(c, target.removeFirst());
		assertSame(a, target.removeFirst());
		assertSame(b, target.removeFirst());
	}

	@Test
	void stringTableGrowsToTheHighestIndex() {
		// Each add takes the next index, and toArray returns exactly the entries added, in order.
		StringTable table = StringTable.newInstance();
		table.add("a");
		table.add("b");
		table.add("c");
		assertArrayEquals(new String[] { "a", "b", "c" }, table.toArray());
	}
}
