package unnamed;

// The particle emitter definitions by id ([0] ints, as Particle and EntryStepper read them; [1] effector
// groups, [2] template ids, [4] flags, [6] effector ids). Their loader is not in the tree.
final class Definitions {
	static Object[][] entries;

	static Object[] lookup(int id, int guard) {
		// An id out of range throws, and a slot not yet loaded gives null.
		return entries[id];
	}
}
