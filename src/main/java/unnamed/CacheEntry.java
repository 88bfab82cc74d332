package unnamed;

abstract class CacheEntry extends CacheNode {

    int size;

    abstract boolean isExpired();

    CacheEntry(int size) {
        this.size = size;
    }


    abstract Object getValue();
}
