package unnamed;

// The archive that models are read from.
final class ResourceIndexes {
	/**
	 * Null until set, and ModelData.load takes an archive such as this one.
	 */
	static Object[] models;
}
