package unnamed;

// The client's cycle count; nothing in the tree counts it.
final class CycleCounter {
	static int value;
}
