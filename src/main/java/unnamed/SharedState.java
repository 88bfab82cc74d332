package unnamed;

final class SharedState {

	// Where EventBatch.obtain takes the next recycled batch from, scaled as it reads it (x -957777867).
	static int poolReadIndex;

	// The definition of a model's effector: its id ([0][5], kept plain) names a template through
	// DefinitionRegistry.definitions.
	static Object[] resolve(Object[] effector, byte guard) {
		// The id must be in DefinitionRegistry.definitions, and its value must be a valid index
		// into ParticleTemplates.entries.
		return ParticleTemplates.entries[((IntHolder) DefinitionRegistry.definitions.find(((int[]) effector[0])[5])).value];
	}
}
