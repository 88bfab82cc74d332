/*
 * Holds one cached value under a KeyedItem owner and size; getResult returns that value and isSoft
 * always reports false.
 */
package unnamed;

final class ObjectCacheNode extends ActionTask {

    private Object value;

    ObjectCacheNode(final KeyedItem owner, final Object value, final int size) {
        super(owner, size);
        this.value = value;
    }

    @Override
    final Object getResult() {
        return this.value;
    }

    @Override
    final boolean isSoft() {
        return false;
    }

}
