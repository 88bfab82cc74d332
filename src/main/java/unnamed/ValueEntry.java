/*
 * CacheEntry that keeps its value as a plain strong field, so isSoft reports false and getValue
 * returns the stored object; size goes to the superclass.
 */
package unnamed;

final class ValueEntry extends CacheEntry {

    private Object value;

    @Override
    final Object getValue() {
        return this.value;
    }

    @Override
    final boolean isSoft() {
        return false;
    }

    ValueEntry(Object value, int size) {
        super(size);
        this.value = value;
    }

}
