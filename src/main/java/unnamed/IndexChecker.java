package unnamed;

/**
 * check has an empty body, so every id passes.
 */
final class IndexChecker {

	// Particle checks a template id through it before it reads the template; the loader that would bring a
	// missing one in is not in the tree, and no caller shows what else it checks.
	static void check(byte guard, int id) {
	}
}
