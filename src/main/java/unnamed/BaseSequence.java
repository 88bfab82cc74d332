/*
 * Doubly linked node carrying a timestamp, where a node counts as linked exactly when next is
 * non-null.
 */
package unnamed;

class BaseSequence {

    BaseSequence prev;
    BaseSequence next;
    long timestamp;

    public BaseSequence() {
    }

    final boolean isLinked() {
        if (this.next == null) {
            return false;
        } else {
            return true;
        }
    }

    final void unlink() {
        if (this.next == null) {
            return;
        } else {
            // Neighbours are joined around this node before its own links are cleared, so a second
            // unlink sees next == null and returns early.
            this.next.prev = this.prev;
            this.prev.next = this.next;
            this.prev = null;
            this.next = null;
        }
    }

}
