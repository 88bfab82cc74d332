package unnamed;

// Only what OpcodeHandler.lookupValue names; the objects it makes belong to the interface part, not yet in.
final class ObjectFactory {

	static Object[] create(boolean flag, int id) {
		return null;
	}
}
