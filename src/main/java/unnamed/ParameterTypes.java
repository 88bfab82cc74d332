/*
 * Hands callers a parameter's type record, cast from the parameter's slots.
 */
package unnamed;

final class ParameterTypes {

	// A parameter's type ([3]).
	static Object[] getType(Object[] parameter, boolean guard) {
		return (Object[]) parameter[3];
	}
}
