package unnamed;

class VoiceSlot extends LinkNode {
   int slot;
   int index;
   int voiceCount;
   byte priority = 5;
   int scratch;
   int pending;
   boolean enabled;
   int mark;

   protected VoiceSlot() {}
}
