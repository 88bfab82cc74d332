package unnamed;

final class DefinitionRegistry {

	// Copies a record's slots into the holder; int fields get their own copy, so changing them leaves the source.
	static Object[] copy(Object[] source, Object[] holder, int guard) {
		for (int index = 0; index < source.length; ++index) {
			holder[index] = source[index] instanceof int[] ? ((int[]) source[index]).clone() : source[index];
		}
		return holder;
	}
}
