package unnamed;

// Ops.storeFlag and Utils.resetComponent call reset on a component they have changed; SpriteRenderer2.renderRows calls
// process on a record it has written. No caller shows what either does (the interface and drawing parts that would
// take them are not in the program): they do nothing.
final class Stack {

	/**
	 * Both forms do nothing, whatever they are given.
	 */
	static void reset(int guard, Object[] component) {
	}

	static void process(int guard, Object[] buffer) {
	}
}
