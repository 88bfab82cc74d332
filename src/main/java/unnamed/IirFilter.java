/*
 * Reads a filter description for two directions from a buffer. It then works out the filter at a
 * sweep position t from 0 to 1. Each pole's frequency and magnitude are interpolated between start
 * and end values, and the second-order sections are multiplied into one polynomial's coefficients.
 * Results go into the static stateCache, as floats, and into fixedState, as 16.16 fixed point.
 * These are shared by every instance and overwritten by each computeCoefficients call. Direction 0
 * also sets the static gain. decode must run before computeCoefficients.
 */
package unnamed;

final class IirFilter {
   // for each direction, at the sweep's start [0] and end [1], each pole's frequency (in 8192ths of an octave above
   // 32.7 Hz) and magnitude (in 65536ths of 100 dB)
   private int[][][] frequencies;
   private int[][][] magnitudes;
   int[] bandCounts;
   private int[] gainRange;
   private static float gain;
   static int gainFixed;
   static int[][] fixedState;
   private static float[][] stateCache;

   final void decode(Object[] buffer, Envelope envelope) {
      // The header byte packs direction 0's pole count in its high nibble and direction 1's in its
      // low nibble; 0x23 gives 2 and 3. The arrays hold at most 4 poles per direction.
      int packed = ByteReader.read((byte)94, buffer);
      this.bandCounts[0] = packed >> 4;
      this.bandCounts[1] = packed & 15;
      // A zero header means no poles and zero gain, and nothing more is read.
      if(packed != 0) {
         this.gainRange[0] = Checksum.readUnsignedShort(0, buffer);
         this.gainRange[1] = Checksum.readUnsignedShort(0, buffer);
         // The mask has one bit per pole, at bit direction * 4 + pole, saying whether that pole
         // has its own end values.
         int mask = ByteReader.read((byte)111, buffer);

         int direction;
         int pole;
         for(direction = 0; direction < 2; ++direction) {
            for(pole = 0; pole < this.bandCounts[direction]; ++pole) {
               this.frequencies[direction][0][pole] = Checksum.readUnsignedShort(0, buffer);
               this.magnitudes[direction][0][pole] = Checksum.readUnsignedShort(0, buffer);
            }
         }

         for(direction = 0; direction < 2; ++direction) {
            for(pole = 0; pole < this.bandCounts[direction]; ++pole) {
               // Example: direction 1, pole 2 tests 1 << 4 << 2, which is bit 6.
               if((mask & 1 << direction * 4 << pole) != 0) {
                  this.frequencies[direction][1][pole] = Checksum.readUnsignedShort(0, buffer);
                  this.magnitudes[direction][1][pole] = Checksum.readUnsignedShort(0, buffer);
               } else {
                  // Without its bit, a pole keeps its start values at the end, so the sweep leaves
                  // it fixed.
                  this.frequencies[direction][1][pole] = this.frequencies[direction][0][pole];
                  this.magnitudes[direction][1][pole] = this.magnitudes[direction][0][pole];
               }
            }
         }

         // The envelope is read only when some pole or the gain changes over the sweep.
         if(mask != 0 || this.gainRange[1] != this.gainRange[0]) {
            envelope.decode(buffer);
         }
      } else {
         this.gainRange[0] = this.gainRange[1] = 0;
      }

   }

   private final float interpolatePhase(int direction, int pole, float t) {
      // Linear blend of start and end by t; t = 0.5 gives the midpoint before the scaling to
      // octaves.
      float octaves = (this.frequencies[direction][0][pole] + t * (float)(this.frequencies[direction][1][pole] - this.frequencies[direction][0][pole])) * 0.00012207031F;
      return octavesToPhase(octaves);
   }

   private final float attenuation(int direction, int pole, float t) {
      // 0.0015258789 is 100/65536. The pole radius is 1 minus 10^(-dB/20), so 20 dB gives 0.9 and
      // 0 dB gives 0.
      float decibels = (this.magnitudes[direction][0][pole] + t * (float)(this.magnitudes[direction][1][pole] - this.magnitudes[direction][0][pole])) * 0.0015258789F;
      return 1.0F - (float)Math.pow(10.0D, (double)(-decibels / 20.0F));
   }

   final int computeCoefficients(int direction, float t) {
      if(direction == 0) {
         // gainRange is blended by t and scaled by 100/32768 into dB, then turned into
         // 10^(-dB/20); 20 dB gives 0.1 and gainFixed 6553.
         gain = (float)Math.pow(0.1D, (double)((this.gainRange[0] + (this.gainRange[1] - this.gainRange[0]) * t) * 0.0030517578F / 20.0F));
         gainFixed = (int)(gain * 65536.0F);
      }

      // With no poles there are no coefficients, but direction 0 has still updated the gain above.
      if(this.bandCounts[direction] == 0) {
         return 0;
      } else {
         float radius = this.attenuation(direction, 0, t);
         float phase = this.interpolatePhase(direction, 0, t);
         // Each pole becomes the section 1 + linear*x + quadratic*x^2, with linear = -2 r
         // cos(phase) and quadratic = r^2.
         float linear = -2.0F * radius * (float)Math.cos((double)phase);
         float quadratic = radius * radius;
         stateCache[direction][0] = linear;
         stateCache[direction][1] = quadratic;

         // multiply in each further second-order section
         for(int pole = 1; pole < this.bandCounts[direction]; ++pole) {
            radius = this.attenuation(direction, pole, t);
            phase = this.interpolatePhase(direction, pole, t);
            linear = -2.0F * radius * (float)Math.cos((double)phase);
            quadratic = radius * radius;
            // This multiplies the running polynomial (leading 1 implicit) by the new section. The
            // two highest terms are written first, then the rest from high to low, so lower
            // coefficients are still their old values when read.
            stateCache[direction][pole * 2 + 1] = stateCache[direction][pole * 2 - 1] * quadratic;
            stateCache[direction][pole * 2] = stateCache[direction][pole * 2 - 1] * linear + stateCache[direction][pole * 2 - 2] * quadratic;

            for(int k = pole * 2 - 1; k >= 2; --k) {
               stateCache[direction][k] += stateCache[direction][k - 1] * linear + stateCache[direction][k - 2] * quadratic;
            }

            // The implicit leading 1 adds quadratic to index 1 and linear to index 0.
            stateCache[direction][1] += stateCache[direction][0] * linear + quadratic;
            stateCache[direction][0] += linear;
         }

         // Only direction 0's coefficients are scaled by the gain.
         if(direction == 0) {
            for(int k = 0; k < this.bandCounts[0] * 2; ++k) {
               stateCache[0][k] *= gain;
            }
         }

         for(int k = 0; k < this.bandCounts[direction] * 2; ++k) {
            // 16.16 fixed point: 0.5 becomes 32768, and the cast truncates toward zero.
            fixedState[direction][k] = (int)(stateCache[direction][k] * 65536.0F);
         }

         // Returns the number of coefficients, two per pole.
         return this.bandCounts[direction] * 2;
      }
   }

   private static final float octavesToPhase(float octaves) {
      // Turns octaves above 32.703197 Hz into radians per sample as f * pi / 11025, which equals 2
      // * pi * f / 22050; 0 octaves gives about 0.00932.
      return 32.703197F * (float)Math.pow(2.0D, (double)octaves) * 3.1415927F / 11025.0F;
   }

   IirFilter() {
      // Indexed as [direction][start or end][pole], with room for four poles.
      this.frequencies = new int[2][2][4];
      this.magnitudes = new int[2][2][4];
      this.bandCounts = new int[2];
      this.gainRange = new int[2];
   }

   static {
      // Eight entries per direction hold two coefficients for each of up to four poles.
      stateCache = new float[2][8];
      fixedState = new int[2][8];
   }
}
