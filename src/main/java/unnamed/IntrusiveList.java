/*
 * Circular doubly linked list of CacheNode items, threaded through their next2 and prev2 fields
 * around a sentinel, so an empty list is a sentinel pointing to itself. first and next walk the
 * list with a stored cursor, removeFirst and clear detach nodes from the head, and addLast moves a
 * node out of any list it was already in.
 */
package unnamed;

import java.util.Iterator;

final class IntrusiveList implements Iterable {

    CacheNode sentinel = new CacheNode();
    private CacheNode cursor;

    @Override
    public final Iterator iterator() {
        return new LinkedIterator(this);
    }

    final CacheNode next() {
        // Relies on first having set the cursor; the walk ends with null once the cursor reaches
        // the sentinel.
        CacheNode a = this.cursor;
        if (a == this.sentinel) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = a.next2;
            return a;
        }
    }

    final CacheNode first() {
        return advance(null);
    }

    final void clear() {
        while (true) {
            // Detaches head nodes until the sentinel links to itself; the cursor is left as it
            // was.
            CacheNode a = this.sentinel.next2;
            if (a == this.sentinel) {
                return;
            } else {
                a.unlink2();
            }
        }
    }

    IntrusiveList() {
        // Self-links make the sentinel both head and tail, so the insert and empty checks need no
        // null cases.
        this.sentinel.next2 = this.sentinel;
        this.sentinel.prev2 = this.sentinel;
    }

    private final CacheNode advance(CacheNode give) {
        // A null argument starts from the head, and a given node is used as it stands.
        CacheNode a = give == null ? this.sentinel.next2 : (CacheNode) give;
        if (a == this.sentinel) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = a.next2;
            return a;
        }
    }

    final void addLast(CacheNode d) {
        // A non-null prev2 means the node is in some list, so it is detached first and ends up in
        // one list only.
        if (d.prev2 != null) {
            d.unlink2();
        }
        // Puts d between the old tail and the sentinel; in an empty list, both neighbours are the
        // sentinel.
        d.prev2 = this.sentinel.prev2;
        d.next2 = this.sentinel;
        d.prev2.next2 = d;
        d.next2.prev2 = d;
    }

    final CacheNode removeFirst() {
        CacheNode a = this.sentinel.next2;
        if (a == this.sentinel) {
            return null;
        } else {
            a.unlink2();
            return a;
        }
    }

}
