package unnamed;

final class NodeFactory {

	// The queue node of an emitter record.
	static EntryNode create(Object[] entry, int guard) {
		EntryNode node = new EntryNode();
		node.entry = entry;
		return node;
	}
}
