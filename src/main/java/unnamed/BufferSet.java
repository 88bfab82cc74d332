/*
 * Holds parallel short and byte arrays as plain fields; it has no methods.
 */
package unnamed;

final class BufferSet {
   short[] indexes;
   byte[] bytes;
   short[] offsets;
   short[] lengths;
}
