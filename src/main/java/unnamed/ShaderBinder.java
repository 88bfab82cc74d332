package unnamed;

// Only what Invoker names: the definition loader ([1] its ObjectCache, [2] its archive) whose entry gives a copied
// model its region ([0][0] to [0][3]).
final class ShaderBinder {
	static Object[] current;
}
