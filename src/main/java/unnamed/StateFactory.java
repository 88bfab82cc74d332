package unnamed;

abstract class StateFactory {

	static StateFactory INSTANCE = createInstance();

	private final static StateFactory createInstance() {
		return new DefaultStateFactory();
	}

	abstract StateValue convert(StateValue value);
}
