package unnamed;

final class ErrorWrapper {

	// Wraps a failure with the call's context, keeping the original as its cause.
	static RuntimeException wrap(RuntimeException cause, String context) {
		return new RuntimeException(context, cause);
	}
}
