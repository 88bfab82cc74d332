package unnamed;

// The tables CommandDispatcher.processSlot reads; [39] a record of values by id (its [3] an IntObjectMap of
// IntHolders, as ValueResolver reads a definition's params). Nothing in the program loads them.
final class GlobalTables {
	/**
	 * Null by default; readers index it directly.
	 */
	static Object[] tables;
}
