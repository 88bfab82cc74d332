package unnamed;

// When NameTable's list last changed: CycleCounter's value then, times -1860612479.
final class ListUpdate {
	/**
	 * 0, the static default, until a change is recorded.
	 */
	static int cycle;
}
