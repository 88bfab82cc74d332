package unnamed;

// What SceneState.requestGroup does for a 7-slot record: whether the record's group is there.
final class SmallRecords {

	/**
	 * The arguments are passed to isLoaded reordered: the record comes after the file, and the
	 * group comes last.
	 */
	static boolean apply(Object[] record, int file, int group, int guard) {
		return SceneState.isLoaded((byte) -98, file, record, group);
	}
}
