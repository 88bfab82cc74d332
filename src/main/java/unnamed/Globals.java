package unnamed;

// The version record Tables2.check reads: [0][14] the major (times -941523787), [0][13] the minor (times 1332642139).
final class Globals {
	/**
	 * Both version numbers come from the same int array at slot 0.
	 */
	static Object[] versionInfo;
}
