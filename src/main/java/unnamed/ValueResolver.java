package unnamed;

final class ValueResolver {

	// The definition's value of the param, or the param's default where the definition has none; a definition keeps
	// its params at [3], an IntObjectMap of IntHolders by param id.
	static int resolve(int guard, int param, Object[] definition, int defaultValue) {
		// A missing map and a missing entry both fall back to defaultValue.
		IntHolder node = definition[3] == null ? null : (IntHolder) ((IntObjectMap) definition[3]).find(param);
		return node == null ? defaultValue : node.value;
	}
}
