/*
 * Walks an intrusive list forward by next2 links. It starts at the node after the sentinel and
 * stops when it gets back to the sentinel. It can also unlink the node it last returned.
 */
package unnamed;

import java.util.Iterator;

final class LinkedIterator implements Iterator {

	private IntrusiveList list;
	private CacheNode lastReturned = null;
	private CacheNode cursor;

	@Override
	public final boolean hasNext() {
		try {
			return this.cursor != this.list.sentinel;
		} catch (IllegalStateException exception) {
			throw exception;
		}
	}

	@Override
	public final Object next() {
		CacheNode node = this.cursor;
		// At the sentinel, this returns null instead of throwing NoSuchElementException.
		if (node == this.list.sentinel) {
			node = null;
			this.cursor = null;
		} else {
			this.cursor = node.next2;
		}

		this.lastReturned = node;
		return node;
	}

	@Override
	public final void remove() {
		// remove needs a prior next. Because lastReturned is cleared at the end, a second remove
		// in a row throws.
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			// The cursor has already moved past this node, so unlinking it does not disturb the
			// walk.
			this.lastReturned.unlink2();
			this.lastReturned = null;
		}
	}

	LinkedIterator(IntrusiveList list) {
		this.list = list;
		this.cursor = this.list.sentinel.next2;
		this.lastReturned = null;
	}

}
