/*
 * BaseSequence subtype that carries a single mutable int.
 */
package unnamed;

final class IntHolder extends BaseSequence {
   int value;

   IntHolder(int value) {
      this.value = value;
   }
}
