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
    final boolean isExpired() {
        return true;
    }
    
    SoftCacheEntry(final Object o, final int n) {
        super(n);
        this.ref = new SoftReference<>(o);
    }
}
