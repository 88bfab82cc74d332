package unnamed;

// What SceneState.requestGroup does for an 8-slot record: fetch the record's group.
final class LargeRecords {

	static void apply(int group, int guard, Object[] record) {
		// The guard is narrowed to a byte for loadGroup, losing its high bits.
		ArchiveLoader.loadGroup(record, group, (byte) guard);
	}
}
