/*
 * Hash table of BaseSequence nodes keyed by a long, which is stored in each node's `timestamp`.
 * Each bucket is a circular doubly linked list with a sentinel. `insert` puts nodes directly after
 * the sentinel, while lookups and scans walk backwards from sentinel.prev, so within a bucket
 * older nodes come first. `find` and `nextMatch` share one lookup cursor, and `firstNode` and
 * `advance` share one scan cursor, so only one lookup and one scan can be in progress at a time.
 */
package unnamed;

import java.util.Iterator;

final class IntObjectMap implements Iterable {

    BaseSequence[] buckets;
    int bucketCount;

    private int scanIndex = 0;
    private BaseSequence nextNode;
    private BaseSequence lookupNode;
    private long lookupKey;

    @Override
    public final Iterator iterator() {
        return new NodeIterator(this);
    }

    /**
     * bucketSizeInit must be a power of two for the mask to reach every bucket. For example, 8
     * gives mask 7, and key 13 lands in bucket 5.
     */
    IntObjectMap(int bucketSizeInit) {
        bucketCount = bucketSizeInit;
        buckets = new BaseSequence[bucketCount];
        for (int i = 0; i < bucketCount; i++) {
            BaseSequence sentinel = buckets[i] = new BaseSequence();
            sentinel.prev = sentinel;
            sentinel.next = sentinel;
        }
    }

    final BaseSequence firstNode() {
        scanIndex = 0;
        return advance();
    }

    final void insert(BaseSequence node, long key) {
        // A node that is still linked is removed first, so it is never in two lists at once.
        if (node.next != null) {
            node.unlink();
        }
        BaseSequence bucket = buckets[(int) (key & (long) (bucketCount - 1))];
        node.next = bucket.next;
        node.prev = bucket;
        node.next.prev = node;
        node.prev.next = node;
        node.timestamp = key;
    }

    final BaseSequence find(long key) {
        this.lookupKey = key;
        // Starts at the oldest node of the key's bucket.
        this.lookupNode = buckets[(int) (key & (long) (bucketCount - 1))].prev;
        return nextMatch();
    }

    // The next node after the last found one that has the same key.
    final BaseSequence nextMatch() {
        if (this.lookupNode == null) {
            return null;
        }
        BaseSequence bucket = buckets[(int) (lookupKey & (long) (bucketCount - 1))];
        // Duplicate keys are returned oldest first; each further call moves toward newer nodes.
        while (this.lookupNode != bucket) {
            if (this.lookupNode.timestamp == lookupKey) {
                BaseSequence node = this.lookupNode;
                this.lookupNode = this.lookupNode.prev;
                return node;
            }
            this.lookupNode = this.lookupNode.prev;
        }
        // Once the bucket is exhausted, the cursor is cleared and later calls return null until
        // find runs again.
        this.lookupNode = null;
        return null;
    }

    final BaseSequence advance() {
        // Keeps walking the current bucket (scanIndex - 1) until the saved cursor reaches its
        // sentinel, then moves on to the next non-empty bucket.
        if (scanIndex > 0 && this.nextNode != buckets[scanIndex - 1]) {
            BaseSequence node = this.nextNode;
            this.nextNode = this.nextNode.prev;
            return node;
        }
        while (scanIndex < bucketCount) {
            BaseSequence candidate = buckets[scanIndex++].prev;
            if (candidate != buckets[scanIndex - 1]) {
                this.nextNode = candidate.prev;
                return candidate;
            }
        }
        return null;
    }

    final int size() {
        int count = 0;
        for (int i = 0; i < bucketCount; i++) {
            for (BaseSequence node = buckets[i].prev; node != buckets[i]; node = node.prev) {
                count++;
            }
        }
        return count;
    }

    /**
     * The array must hold at least size() entries. Nodes are written in the same order advance
     * returns them.
     */
    final void copyTo(BaseSequence[] nodes) {
        int count = 0;
        for (int i = 0; i < bucketCount; i++) {
            for (BaseSequence node = buckets[i].prev; node != buckets[i]; node = node.prev) {
                nodes[count++] = node;
            }
        }
    }

    final void clear() {
        for (int i = 0; i < bucketCount; i++) {
            BaseSequence sentinel = buckets[i];
            // Re-reads sentinel.prev after each unlink, so the loop relies on unlink detaching the
            // node from the list.
            for (BaseSequence node = sentinel.prev; node != sentinel; node = sentinel.prev) {
                node.unlink();
            }
        }
        // Resets both cursors so that neither a scan nor a lookup can return a node that has been
        // removed.
        lookupNode = null;
        nextNode = null;
    }
}
