package unnamed;

// The type of an array parameter, whose element type is its [4]; it has no register code of its own.
final class ArrayType {
	/**
	 * A single shared record whose one int starts at 0.
	 */
	static final Object[] VALUE = { new int[1] };
}
