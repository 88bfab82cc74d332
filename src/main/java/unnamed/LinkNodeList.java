/*
 * The same sentinel-based circular list for LinkNode over next3 and prev3, with addLast, a cursor
 * walk through first and next, a counting size and a clear. The sentinel's self-links mean an
 * empty list needs no null checks.
 */
package unnamed;

final class LinkNodeList {

    LinkNode sentinel = new LinkNode();
    private LinkNode cursor;

    public LinkNodeList() {
        this.sentinel.next3 = this.sentinel;
        this.sentinel.prev3 = this.sentinel;
    }

    final void addLast(LinkNode d) {
        // A node already in a list is detached first, so it never sits in two rings at once.
        if (d.prev3 != null) {
            d.unlink3();
        }
        d.prev3 = this.sentinel.prev3;
        d.next3 = this.sentinel;
        d.prev3.next3 = d;
        d.next3.prev3 = d;
    }

    final LinkNode next() {
        LinkNode a = this.cursor;
        if (a == this.sentinel) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = a.next3;
            return a;
        }
    }

    final int size() {
        int s = 0;
        // Takes one step per element; an empty list stops at once and returns 0.
        for (LinkNode a = this.sentinel.next3; a != this.sentinel; a = a.next3) {
            ++s;
        }
        return s;
    }

    final LinkNode first() {
        LinkNode a = this.sentinel.next3;
        if (a == this.sentinel) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = a.next3;
            return a;
        }
    }

    final void clear() {
        while (true) {
            LinkNode a = this.sentinel.next3;
            if (a != this.sentinel) {
                a.unlink3();
            } else {
                break;
            }
        }
        // The cursor is reset as well, so no later walk continues into detached nodes.
        this.cursor = null;
    }

}
