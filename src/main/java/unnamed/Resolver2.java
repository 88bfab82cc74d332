package unnamed;

final class Resolver2 {

	// The variant of the loc definition that the value of its variable ([0][2], in the values [0] of the variables)
	// picks among its variants [17], from its own loader; null where the value is past them or picks none.
	static Object[] resolve(Object[] definition, Object[] variables, int guard) {
		int value = ((int[]) variables[0])[((int[]) definition[0])[2]];
		int[] variants = (int[]) definition[17];
		// -1 in the variants marks one that picks nothing, and a negative value also gives null.
		if (value < 0 || value >= variants.length || variants[value] == -1) {
			return null;
		}
		// The lookup goes through the definition's own loader [2].
		return Definition.lookup(variants[value], (Object[]) definition[2], 0);
	}
}
