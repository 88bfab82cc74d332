/*
 * Pairs an int index array with a byte array, keeping both references as passed.
 */
package unnamed;

final class IndexedBytes {
   int[] indices;
   byte[] bytes;

   IndexedBytes(int[] indices, byte[] bytes) {
      this.indices = indices;
      this.bytes = bytes;
   }
}
