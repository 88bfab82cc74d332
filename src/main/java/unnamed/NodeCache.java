/*
 * A cache of at most capacity CacheNode values keyed by long. An IntObjectMap answers lookups, and
 * a CacheNodeList keeps use order, with get and put moving entries to its back. When no slot is
 * free, put evicts from the front of that order. remaining counts the free slots, and put, remove
 * and clear keep it in step.
 */
package unnamed;

final class NodeCache {
  private IntObjectMap table;
  private CacheNodeList recency;
  /**
   * Node set by the constructor and clear; put evicts one more entry when the first victim is this
   * node.
   */
  private CacheNode current;
  private int capacity;
  private int remaining;

  NodeCache(int capacity) {
    this.recency = new CacheNodeList();
    this.current = new CacheNode();
    this.capacity = capacity;
    this.remaining = capacity;

    // smallest power of two that is at least half the capacity
    int tableSize;
    // For example, capacity 10 doubles through 1, 2, 4 and 8 and stops at 8 because 16 is not
    // below 10; capacity 1 keeps 1.
    for (tableSize = 1; tableSize + tableSize < capacity; tableSize += tableSize) {
    }
    this.table = new IntObjectMap(tableSize);
  }

  final void clear() {
    this.recency.clear();
    this.table.clear();
    this.current = new CacheNode();
    this.remaining = this.capacity;
  }

  final CacheNode get(long key) {
    CacheNode node = (CacheNode)this.table.find(key);
    if (node != null)
      this.recency.addLast(node);
    return node;
  }

  final void put(CacheNode value, long key) {
    // when full, evict the oldest entry, and one more if that was the current node
    if (this.remaining == 0) {
      CacheNode evicted = this.recency.removeFirst();
      evicted.unlink();
      evicted.unlink2();

      if (evicted == this.current) {
        evicted = this.recency.removeFirst();
        evicted.unlink();
        evicted.unlink2();
      }
    } else {
      this.remaining--;
    }
    this.table.insert(value, key);
    this.recency.addLast(value);
  }

  /**
   * Unlinks a found node from both lists and frees its slot; an unknown key changes nothing.
   */
  final void remove(long key) {
    CacheNode node = (CacheNode)this.table.find(key);
    if (node != null) {
      node.unlink();
      node.unlink2();
      this.remaining++;
    }
  }
}
