/*
 * List node holding a set of wave parameters, an int table and byte data. The constructor narrows
 * four of its int arguments to bytes, so values outside -128 to 127 wrap; 200 becomes -56. count
 * stays an int.
 */
package unnamed;

final class WaveParams extends ListNode {
   byte kind;
   byte level;
   int count;
   byte channel;
   byte flags;
   int[] table;
   byte[] data;

   WaveParams(int kind, int level, int count, int channel, int flags, int[] table, byte[] data) {
      this.kind = (byte)kind;
      this.level = (byte)level;
      this.count = count;
      this.channel = (byte)channel;
      this.flags = (byte)flags;
      this.table = table;
      this.data = data;
   }
}
