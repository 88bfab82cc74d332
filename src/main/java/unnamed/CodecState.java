/*
 * Holds count, size, level, offset and index arrays plus raw bytes; it has no methods.
 */
package unnamed;

final class CodecState {
   int[] counts;
   short[] flags;
   short[] widths;
   short[] heights;
   short[] levels;
   short[] lengths;
   short[] indexBuffer;
   short count;
   short stride;
   int[] offsets;
   byte[] rawBytes;
}
