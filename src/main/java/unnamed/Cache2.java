package unnamed;

final class Cache2 {

	// The overlay definition of the id (see DefinitionTable): [0][0] its colour, [0][1] its texture, [0][3] its
	// second colour, -1 where it has none.
	static Object[] lookup(Object[] loader, int id, int guard) {
		// The guard is not passed on.
		return DefinitionTable.load(loader, id, DefinitionTable.OVERLAY);
	}
}
