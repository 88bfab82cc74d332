/*
 * Walks every node of an IntObjectMap bucket by bucket. Each bucket is a ring whose head acts as
 * the end marker: a bucket is empty when its head's next is the head itself. index is one past the
 * bucket being walked. next holds the node to return, or that bucket's head once the bucket is
 * used up. hasNext and next both skip empty buckets. remove unlinks the node that next last
 * returned and then clears it, so each remove needs a fresh next first.
 */
package unnamed;

import java.util.Iterator;

final class NodeIterator implements Iterator
{
	private int index;
	private BaseSequence last = null;
	private IntObjectMap list;
	private BaseSequence next;

	@Override
	public final boolean hasNext()
	{
		try {
			if(next != list.buckets[index - 1])
				return true;
		} catch(IllegalStateException ise) {
			throw ise;
		}
		
		while(true) {
			try {
				if(index >= list.bucketCount)
					return false;
				
				try {
					// index++ runs before buckets[index - 1] is read, so both sides name the same
					// bucket, and the test asks whether that bucket holds any node.
					if(list.buckets[index++].next != list.buckets[index - 1]) {
						next = list.buckets[index - 1].next;
						return true;
					}
				} catch(IllegalStateException ise) {
					throw ise;
				}
			} catch(IllegalStateException ise) {
				throw ise;
			}
			
			next = list.buckets[index - 1];
		}
	}

	@Override
	public final Object next()
	{
		if(next != list.buckets[index - 1]) {
			BaseSequence next = this.next;
			this.next = next.next;
			this.last = next;
			return next;
		}
		
		while(index < list.bucketCount) {
			BaseSequence next = list.buckets[index++].next;
			try {
				if(next != list.buckets[index - 1]) {
					this.next = next.next;
					this.last = next;
					return next;
				} 
			} catch(IllegalStateException ise) {
				throw ise;
			}
		}
		
		// After the last bucket this returns null rather than throwing NoSuchElementException.
		return null;
	}

	@Override
	public final void remove()
	{
		try {
			if(last == null)
				throw new IllegalStateException();
		} catch(IllegalStateException ise) {
			throw ise;
		}
		
		last.unlink();
		last = null;
	}

	private final void reset()
	{
		// The walk starts in bucket 0, so the map must have at least one bucket.
		next = list.buckets[0].next;
		index = 1;
		last = null;
	}

	NodeIterator(IntObjectMap list)
	{
		this.list = list;
		reset();
	}
}
