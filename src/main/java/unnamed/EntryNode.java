package unnamed;

// The node that links an emitter's record into its batch's queue.
final class EntryNode extends ListNode {
	/**
	 * Null until set; the node's only link to its record is this field.
	 */
	Object[] entry;
}
