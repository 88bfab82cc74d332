package unnamed;

// The entity slots by index, that RasterPass.applyRoute takes a route's entity from: [1] the entity, [2] the form
// that stands in for it when one is set. Nothing in the tree fills it.
final class ElementTable {
	/**
	 * Null until assigned, and indexing it before then throws.
	 */
	static Object[][] elements;
}
