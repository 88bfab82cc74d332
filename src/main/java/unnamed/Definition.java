package unnamed;

final class Definition {

	// The loc definition of the id (see DefinitionTable): [0][0] and [0][9] its width and length, [0][6] its map
	// function and [0][18] its map scene (-1 for none), [8] its map scene's flags, [17] its variants.
	static Object[] lookup(int id, Object[] loader, int guard) {
		// Cached by id after the first load, so callers share one record.
		return DefinitionTable.load(loader, id, DefinitionTable.LOC);
	}
}
