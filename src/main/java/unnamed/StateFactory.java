package unnamed;

abstract class StateFactory {

	static StateFactory INSTANCE = createInstance();

	private final static StateFactory createInstance() {
		return new TransformAdapter();
	}

	abstract SizedCacheEntry convert(SizedCacheEntry entry);
}
