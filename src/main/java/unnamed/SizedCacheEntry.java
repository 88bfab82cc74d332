package unnamed;

abstract class SizedCacheEntry extends CacheNode {
	int size;
	KeyedItem owner;

	abstract boolean isSoft();

	abstract Object getResult();

	SizedCacheEntry(KeyedItem owner, int size) {
		this.owner = owner;
		this.size = size;
	}
}
