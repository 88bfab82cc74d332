/*
 * Plain holder of per-channel arrays, counts and a mode byte, with no behavior of its own.
 */
package unnamed;

final class ChannelState {
   int[] offsets;
   byte mode;
   int[] indices;
   short[] rowsA;
   short count;
   short[] rowsB;
   short[] rowsC;
   short[] rowsD;
   short[] rowsE;
   short size;
   short[] rowsF;
}
