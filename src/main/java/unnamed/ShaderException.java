package unnamed;

// A parameter set in a form that its type does not take.
final class ShaderException extends RuntimeException {

	/**
	 * Only the message is kept; the parameter goes nowhere.
	 */
	ShaderException(Object[] parameter, String message) {
		super(message);
	}

	// The effect's parameter i of its first list ([1]).
	static Object[] getParameter(Object[] effect, int i, boolean guard) {
		// There is no bounds check: an i past the list throws.
		return (Object[]) ((Object[]) effect[1])[i];
	}
}
