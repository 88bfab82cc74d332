/*
 * Holds a caller's Object array as a BaseSequence, keeping the reference itself.
 */
package unnamed;

final class ObjectArrayHolder extends BaseSequence {

    Object[] values;

    ObjectArrayHolder(Object[] values) {
        try {
            this.values = values;
        } catch (RuntimeException e) {
            throw e;
        }
    }
}
