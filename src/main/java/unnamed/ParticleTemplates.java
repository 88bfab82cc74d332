package unnamed;

final class ParticleTemplates {

	// The effector definitions ([0] ints: [0] id, [1] falloff factor, [2] 1 for one that acts on every particle,
	// [3] type, [4], [11], [8] force x, y, z, [5] threshold, [6] mode, [7] strength, [9] falloff mode; [2] long
	// range squared), by the index DefinitionRegistry.definitions gives an id. Their loader is not in the tree.
	static Object[][] entries;

	// Loads the named native library; false where it cannot be loaded.
	static boolean isAvailable(String name, int guard) {
		try {
			// loadLibrary looks the name up on java.library.path, adding the platform's prefix and
			// suffix.
			System.loadLibrary(name);
			return true;
		} catch (UnsatisfiedLinkError error) {
			return false;
		}
	}
}
