package unnamed;

final class SecondaryParameters {

	// The effect's parameter i of its second list ([2]).
	static Object[] get(Object[] effect, byte guard, int i) {
		// Slot [2] of the effect is an Object[] of parameter records, and i past it throws.
		return (Object[]) ((Object[]) effect[2])[i];
	}
}
