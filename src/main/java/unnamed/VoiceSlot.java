/*
 * Linkable record of slot, position, colour and state fields; priority starts at 5.
 */
package unnamed;

class VoiceSlot extends LinkNode {
   int slot;
   int positionZ;
   int color;
   byte priority = 5;
   int positionY;
   int pending;
   boolean enabled;
   int positionX;

   protected VoiceSlot() {}
}
