/*
 * Abstract cache node carrying a size; subclasses supply softness and the value.
 */
package unnamed;

abstract class CacheEntry extends CacheNode {

    int size;

    abstract boolean isSoft();

    CacheEntry(int size) {
        this.size = size;
    }


    abstract Object getValue();
}
