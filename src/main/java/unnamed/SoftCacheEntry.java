/*
 * Cache entry that holds its value through a SoftReference, so the garbage collector may clear it;
 * getValue then returns null.
 */
package unnamed;

import java.lang.ref.SoftReference;

final class SoftCacheEntry extends CacheEntry
{
    private SoftReference ref;

    @Override
    final Object getValue() {
        return this.ref.get();
    }
    
    @Override
    final boolean isSoft() {
        return true;
    }
    
    SoftCacheEntry(final Object value, final int size) {
        super(size);
        this.ref = new SoftReference<>(value);
    }
}
