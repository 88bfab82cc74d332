/*
 * Doubly linked node; unlink detaches it and does nothing when prev is null.
 */
package unnamed;

class ListNode {

	ListNode prev;
	ListNode next;

	protected ListNode() {
	}

	final void unlink() {
		if (this.prev == null) {
			return;
		}
		this.prev.next = this.next;
		this.next.prev = this.prev;
		this.next = null;
		this.prev = null;
	}
}
