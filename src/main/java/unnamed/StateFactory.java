/*
 * Abstract ActionTask converter; its shared instance is created as a TransformAdapter.
 */
package unnamed;

abstract class StateFactory {

	static StateFactory INSTANCE = createInstance();

	private final static StateFactory createInstance() {
		return new TransformAdapter();
	}

	abstract ActionTask convert(ActionTask entry);
}
