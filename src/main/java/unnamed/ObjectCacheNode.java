package unnamed;

final class ObjectCacheNode extends ActionTask {

    private Object value;

    ObjectCacheNode(final KeyedItem next, final Object value, final int priority) {
        super(next, priority);
        this.value = value;
    }

    @Override
    final Object getResult() {
        return this.value;
    }

    @Override
    final boolean isReady() {
        return false;
    }

}
