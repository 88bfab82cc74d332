package unnamed;

// A uniform was set while its program was not in use.
final class ShaderBindException extends RuntimeException {

	/**
	 * The uniform is not kept; only the message reaches the exception.
	 */
	ShaderBindException(Object[] uniform, String message) {
		super(message);
	}
}
