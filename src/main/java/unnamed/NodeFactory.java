package unnamed;

final class NodeFactory {

	// The queue node of an emitter record.
	static EntryNode create(Object[] entry, int guard) {
		EntryNode node = new EntryNode();
		// The record is kept by reference, not copied.
		node.entry = entry;
		return node;
	}

	// The entity of an ElementTable slot that RasterPass has just placed, whose path it fills: the form that stands in
	// for it ([2]) when one is set, else the entity itself ([1]).
	static Object[] entityOf(int guard, Object[] slot) {
		// [2] wins over [1] whenever it is non-null.
		return (Object[]) (slot[2] != null ? slot[2] : slot[1]);
	}
}
