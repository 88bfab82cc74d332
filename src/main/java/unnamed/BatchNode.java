package unnamed;

// The loader of the param definitions that ScoreCalculator.totalParam reads (ResourceLoader2.load reads [0] its
// archive, [1] its ObjectCache), whose [0][0] is the param's default times 1191205225.
class BatchNode {
	static Object[] params;
}
