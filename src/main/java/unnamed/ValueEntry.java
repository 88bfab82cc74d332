package unnamed;

final class ValueEntry extends CacheEntry {

    private Object value;

    @Override
    final Object getValue() {
        return this.value;
    }

    @Override
    final boolean isExpired() {
        return false;
    }

    ValueEntry(Object value, int expiryMillis) {
        super(expiryMillis);
        this.value = value;
    }

}
