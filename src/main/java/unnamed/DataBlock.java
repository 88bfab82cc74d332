/*
 * A plain record of a flag byte, two shorts, and several short and int arrays, with no behaviour
 * of its own.
 */
package unnamed;

final class DataBlock {
  byte flagByte;
  short indexShort;
  short countShort;
  short[] shortsA;
  int[] intsG;
  short[] shortsE;
  short[] shortsD;
  short[] shortsF;
  short[] shortsH;
  int[] intsM;
  short[] shortsJ;
  short[] shortsK;
  short[] shortsL;
  short[] shortsN;
}
