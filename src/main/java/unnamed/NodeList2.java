package unnamed;

import java.util.Iterator;

final class NodeList2 implements Iterable {

    BaseSequence[] buckets;
    int bucketCount;

    private int scanIndex = 0;
    private BaseSequence nextNode;
    private BaseSequence lookupNode;

    @Override
    public final Iterator iterator() {
        return new NodeIterator(this);
    }

    NodeList2(int bucketSizeInit) {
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

    final void insert(BaseSequence node, long l) {
        if (node.next != null) {
            node.unlink();
        }
        BaseSequence bucket = buckets[(int) (l & (long) (bucketCount - 1))];
        node.next = bucket.next;
        node.prev = bucket;
        node.next.prev = node;
        node.prev.next = node;
        node.timestamp = l;
    }

    final BaseSequence find(long l) {
        BaseSequence bucket = buckets[(int) (l & (long) (bucketCount - 1))];
        this.lookupNode = bucket.prev;
        while (this.lookupNode != bucket) {
            if (this.lookupNode.timestamp == l) {
                BaseSequence node = this.lookupNode;
                this.lookupNode = this.lookupNode.prev;
                return node;
            }
            this.lookupNode = this.lookupNode.prev;
        }
        this.lookupNode = null;
        return null;
    }

    final BaseSequence advance() {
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

    final void clear() {
        for (int i = 0; i < bucketCount; i++) {
            BaseSequence sentinel = buckets[i];
            for (BaseSequence node = sentinel.prev; node != sentinel; node = sentinel.prev) {
                node.unlink();
            }
        }
        lookupNode = null;
        nextNode = null;
    }
}
