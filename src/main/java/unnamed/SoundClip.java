/*
 * Holds up to ten synthesized SoundEffect channels and a loop range in milliseconds, read from an
 * archive entry, and mixes them into signed 8-bit samples at 22050 Hz. trimSilence can move all
 * timings earlier, and createStream mixes the channels and turns the loop bounds into sample
 * positions.
 */
package unnamed;

final class SoundClip {
   private SoundEffect[] channels = new SoundEffect[10];
   private int loopEnd;
   private int loopStart;

   private SoundClip(Object[] buffer) {
      for(int index = 0; index < 10; ++index) {
         if(ByteReader.read((byte)121, buffer) != 0) {
            ((int[])buffer[0])[0] -= -2036852463;
            this.channels[index] = new SoundEffect();
            this.channels[index].readParameters(buffer);
         }
      }

      this.loopStart = Checksum.readUnsignedShort(0, buffer);
      this.loopEnd = Checksum.readUnsignedShort(0, buffer);
   }

   static final SoundClip load(Object[] source, int group, int file) {
      byte[] data = ArchiveReader.read(group, (byte)-107, file, source);
      return data == null?null:new SoundClip(ObjectArrayFactory.create(new Object[3], -2097, data));
   }

   final BufferState createStream() {
      byte[] samples = this.mixChannels();
      // Milliseconds become samples as 22050 * ms / 1000, so a loop start of 500 gives 11025; the
      // product fits in an int for any unsigned short.
      return new BufferState(22050, samples, 22050 * this.loopStart / 1000, 22050 * this.loopEnd / 1000);
   }

   /**
    * Takes the earliest start in whole 20 ms steps, counting the loop start only for a non-empty
    * loop, and moves every start and loop bound back by it: starts of 45 and 100 ms give a shift
    * of 2, leaving 5 and 60, and return 2. With no channel and no loop, or a shift of 0, nothing
    * moves and 0 is returned.
    */
   final int trimSilence() {
      int shift = 9999999;

      int index;
      for(index = 0; index < 10; ++index) {
         if(this.channels[index] != null && this.channels[index].startTime / 20 < shift) {
            shift = this.channels[index].startTime / 20;
         }
      }

      if(this.loopStart < this.loopEnd && this.loopStart / 20 < shift) {
         shift = this.loopStart / 20;
      }

      if(shift != 9999999 && shift != 0) {
         for(index = 0; index < 10; ++index) {
            if(this.channels[index] != null) {
               SoundEffect channel = this.channels[index];
               channel.startTime -= shift * 20;
            }
         }

         if(this.loopStart < this.loopEnd) {
            this.loopStart -= shift * 20;
            this.loopEnd -= shift * 20;
         }

         return shift;
      } else {
         return 0;
      }
   }

   private final byte[] mixChannels() {
      int totalLength = 0;

      for(int index = 0; index < 10; ++index) {
         if(this.channels[index] != null && this.channels[index].duration + this.channels[index].startTime > totalLength) {
            totalLength = this.channels[index].duration + this.channels[index].startTime;
         }
      }

      if(totalLength == 0) {
         return new byte[0];
      } else {
         // Rounding each channel's start and length down keeps sample + offset below this length,
         // because each channel ends at or before totalLength.
         byte[] mixed = new byte[22050 * totalLength / 1000];

         for(int channelIndex = 0; channelIndex < 10; ++channelIndex) {
            if(this.channels[channelIndex] != null) {
               int sampleCount = this.channels[channelIndex].duration * 22050 / 1000;
               int offset = this.channels[channelIndex].startTime * 22050 / 1000;
               int[] samples = this.channels[channelIndex].synthesize(sampleCount, this.channels[channelIndex].duration);

               for(int sample = 0; sample < sampleCount; ++sample) {
                  int value = mixed[sample + offset] + (samples[sample] >> 8);
                  // A sum outside -128..127 is clamped: value >> 31 is 0 or -1, so 200 becomes 127
                  // and -300 becomes -128.
                  if((value + 128 & -256) != 0) {
                     value = value >> 31 ^ 127;
                  }

                  mixed[sample + offset] = (byte)value;
               }
            }
         }

         return mixed;
      }
   }
}
