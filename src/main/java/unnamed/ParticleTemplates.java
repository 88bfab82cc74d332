package unnamed;

final class ParticleTemplates {

	// Loads the named native library; false where it cannot be loaded.
	static boolean isAvailable(String name, int guard) {
		try {
			System.loadLibrary(name);
			return true;
		} catch (UnsatisfiedLinkError error) {
			return false;
		}
	}
}
