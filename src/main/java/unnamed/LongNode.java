/*
 * A list node that carries one long value, set at construction.
 */
package unnamed;

final class LongNode extends BaseSequence {
   long value;

   LongNode(long value) {
      this.value = value;
   }
}
