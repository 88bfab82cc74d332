package unnamed;

/**
 * Holds one voice's playback state; mono kernels read currentVolume while stereo kernels read
 * leftLevel and rightLevel, and every ramp path advances all three together, so whichever set the
 * next call uses is current.
 */
final class VoiceSampler extends AudioSource {
   /**
    * Derives a 0..255 level from the mono volume, lowered by how far playback has got through a
    * buffer with no loops, or by the loop start's share of the buffer when passes are counted; an
    * endless loop keeps the full level. Example: currentVolume 4096 gives 4096 * 3 >> 6 = 192, and
    * halfway through a 1000-sample buffer with no loops (position 128000 of 256000) the result is
    * 192 - 96 = 96.
    */
   @Override
   final int computeLevel() {
      final int scaled = this.currentVolume * 3 >> 6;
      // Branch-free absolute value: for a negative x, x >> 31 is -1, so x ^ -1 is -x - 1, and x
      // >>> 31 adds the missing 1; -5 becomes 4 + 1 = 5.
      int level = (scaled ^ scaled >> 31) + (scaled >>> 31);
      if (this.loopCount == 0) {
         // Scales by the unplayed share; position counts 1/256 samples, so the buffer length is
         // shifted by 8 to match it.
         level -= level * this.position / (((BufferState)super.buffer).data.length << 8);
      } else if (this.loopCount >= 0) {
         // Only a positive count reaches here, since 0 was handled above; loopStart is a plain
         // sample index, so the unshifted length is used.
         level -= level * this.loopStart / ((BufferState)super.buffer).data.length;
      }

      if (level > 255) {
         return 255;
      } else {
         return level;
      }
   }

   /**
    * Adds linearly interpolated mono samples while moving backward (step is negative), blending
    * samples[i - 1] and samples[i] by the fraction pos & 255, and returns the output index reached
    * after writing the new position to the voice. The first run keeps i - 1 at or above limit >>
    * 8; the second covers the last stretch down to limit with edgeSample standing in for the
    * sample below it.
    */
   private static final int mixInterpBackward(int reserved, int spare, byte[] samples, int[] out, int pos, int offset, int volume, int padding, int end, int limit, VoiceSampler voice, int step, int edgeSample) {
      int stop;
      // Counts the steps for which pos stays at or above limit + 256, because truncating division
      // with a negative step gives floor((pos - limit - 256) / -step) + 1. Example: pos 3000,
      // limit 2560, step -256 gives (2560 + 256 - 3000 - 256) / -256 = 1 step. A zero step would
      // divide by zero and never reach the limit, so it fills up to end instead.
      if (step == 0 || (stop = offset + (limit + 256 - pos + step) / step) > end) {
         stop = end;
      }

      while (offset < stop) {
         int sampleIndex = pos >> 8;
         byte previous = samples[sampleIndex - 1];
         // (previous << 8) + difference * fraction is the sample in 1/256 units, so multiplying by
         // volume and shifting right by 6 yields sample * volume * 4, the same gain the
         // whole-sample kernels reach with volume << 2.
         out[offset++] += ((previous << 8) + (samples[sampleIndex] - previous) * (pos & 255)) * volume >> 6;
         pos += step;
      }

      // The second run lasts while pos stays at or above limit; continuing the example, pos 2744
      // gives (2560 - 2744 - 256) / -256 = 1 more step, after which pos 2488 is below the limit.
      if (step == 0 || (stop = offset + (limit - pos + step) / step) > end) {
         stop = end;
      }

      while (offset < stop) {
         // pos >> 8 is now the lowest sample inside the range, and edgeSample takes the place of
         // the one before it: loop data when looping, 0 at the buffer start.
         out[offset++] += ((edgeSample << 8) + (samples[pos >> 8] - edgeSample) * (pos & 255)) * volume >> 6;
         pos += step;
      }

      // The caller compares this position with its limit to tell whether the boundary was crossed
      // or the output range filled first.
      voice.position = pos;
      return offset;
   }

   /**
    * Stereo form of mixInterpBackward with the same two runs and stop counts; each interpolated
    * value is added once per channel with its own gain, while offset, end and the return value
    * count frames and out is indexed in ints.
    */
   private static final int mixInterpBackwardStereo(int reserved, int spare, byte[] samples, int[] out, int pos, int offset, int leftVolume, int rightVolume, int padding, int end, int limit, VoiceSampler voice, int step, int edgeSample) {
      int stop;
      if (step == 0 || (stop = offset + (limit + 256 - pos + step) / step) > end) {
         stop = end;
      }

      // stereo output is interleaved, two ints per frame
      int index = offset << 1;
      int stopIndex = stop << 1;
      while (index < stopIndex) {
         int sampleIndex = pos >> 8;
         byte previous = samples[sampleIndex - 1];
         int sample = (previous << 8) + (samples[sampleIndex] - previous) * (pos & 255);
         out[index++] += sample * leftVolume >> 6;
         out[index++] += sample * rightVolume >> 6;
         pos += step;
      }

      // index >> 1 turns the int index back into frames before the remaining step count is added.
      if (step == 0 || (stop = (index >> 1) + (limit - pos + step) / step) > end) {
         stop = end;
      }

      stopIndex = stop << 1;
      while (index < stopIndex) {
         int sample = (edgeSample << 8) + (samples[pos >> 8] - edgeSample) * (pos & 255);
         out[index++] += sample * leftVolume >> 6;
         out[index++] += sample * rightVolume >> 6;
         pos += step;
      }

      voice.position = pos;
      return index >> 1;
   }

   /**
    * Whole-sample stereo kernel for rate -256 on a sample boundary during a ramp: reads one sample
    * per frame moving down and adds leftDelta and rightDelta to the channel gains after each
    * frame. Gains and deltas are shifted left by 2 so that sample * gain matches the sample *
    * volume * 4 of the interpolating kernels.
    */
   private static final int mixBackwardStereoRamped(int reserved, byte[] samples, int[] out, int pos, int offset, int leftVolume, int rightVolume, int leftDelta, int rightDelta, int padding, int end, int limit, VoiceSampler voice) {
      int sampleIndex = pos >> 8;
      int limitIndex = limit >> 8;
      int left = leftVolume << 2;
      int right = rightVolume << 2;
      int leftStep = leftDelta << 2;
      int rightStep = rightDelta << 2;
      int stop;
      // Frames available from sampleIndex down to limitIndex inclusive; example: sampleIndex 20
      // with limit 2560 (index 10) gives 11 frames before the position falls below the limit.
      if ((stop = offset + sampleIndex - (limitIndex - 1)) > end) {
         stop = end;
      }

      // The mono volume plays no part in this loop, so it is moved in one step by the frames this
      // call will mix, keeping it level with the stereo gains.
      voice.currentVolume += voice.volumeStep * (stop - offset);
      int index = offset << 1;
      int stopIndex = stop << 1;
      // Makes room for the four-frame unrolled body: with both indices even, index < stopIndex - 6
      // means at least 8 ints (4 frames) remain.
      stopIndex -= 6;
      while (index < stopIndex) {
         byte sample = samples[sampleIndex--];
         out[index++] += sample * left;
         left += leftStep;
         out[index++] += sample * right;
         right += rightStep;
         sample = samples[sampleIndex--];
         out[index++] += sample * left;
         left += leftStep;
         out[index++] += sample * right;
         right += rightStep;
         sample = samples[sampleIndex--];
         out[index++] += sample * left;
         left += leftStep;
         out[index++] += sample * right;
         right += rightStep;
         sample = samples[sampleIndex--];
         out[index++] += sample * left;
         left += leftStep;
         out[index++] += sample * right;
         right += rightStep;
      }

      // Restores the true stop so the remaining 0 to 3 frames go through the single-frame loop.
      stopIndex += 6;
      while (index < stopIndex) {
         byte sample = samples[sampleIndex--];
         out[index++] += sample * left;
         left += leftStep;
         out[index++] += sample * right;
         right += rightStep;
      }

      // Removes the * 4 scaling to get back to the units the voice stores.
      voice.leftLevel = left >> 2;
      voice.rightLevel = right >> 2;
      // sampleIndex already points one below the last sample read, so a run that reaches the limit
      // leaves the position below it.
      voice.position = sampleIndex << 8;
      return index >> 1;
   }

   /**
    * Starts a linear change of volume and pan over at most duration outputs; a duration of 0
    * applies the values at once. The length is clipped to the largest absolute change among the
    * mono volume and the two channel gains, so that change moves by at least 1 per output.
    * Example: from silence to volume 64 at pan 8192, asked over 1000 outputs, gives maxDelta 64,
    * duration 64 and steps of 1.
    */
   final synchronized void startRamp(int duration, int volume, int pan) {
      if (duration == 0) {
         this.setVolumeAndPan(volume, pan);
      } else {
         int left = scaleComplement(volume, pan);
         int right = scaleVolume(volume, pan);
         // When the channel gains already match, only the ramp counter is cleared.
         if (this.leftLevel == left && this.rightLevel == right) {
            this.stepsLeft = 0;
         } else {
            int maxDelta = volume - this.currentVolume;
            if (this.currentVolume - volume > maxDelta) {
               maxDelta = this.currentVolume - volume;
            }

            if (left - this.leftLevel > maxDelta) {
               maxDelta = left - this.leftLevel;
            }

            if (this.leftLevel - left > maxDelta) {
               maxDelta = this.leftLevel - left;
            }

            if (right - this.rightLevel > maxDelta) {
               maxDelta = right - this.rightLevel;
            }

            if (this.rightLevel - right > maxDelta) {
               maxDelta = this.rightLevel - right;
            }

            if (duration > maxDelta) {
               duration = maxDelta;
            }

            this.stepsLeft = duration;
            this.targetVolume = volume;
            this.pan = pan;
            // Integer division drops the remainder, for example 0 to 100 over 64 outputs steps by
            // 1 and reaches 64; updateRamp then closes the remaining 36 in unit steps once
            // stepsLeft runs out.
            this.volumeStep = (volume - this.currentVolume) / duration;
            this.leftStep = (left - this.leftLevel) / duration;
            this.rightStep = (right - this.rightLevel) / duration;
         }
      }
   }

   /**
    * Returns 0 only for a silent voice with no ramp pending, the same test fillSamples uses to
    * skip mixing.
    */
   @Override
   final int getRemaining() {
      return this.targetVolume == 0 && this.stepsLeft == 0 ? 0 : 1;
   }

   /**
    * Changes volume only and keeps the pan; getPan reports any negative pan as -1, which
    * scaleVolume and scaleComplement treat like every other negative pan.
    */
   final synchronized void rampTo(int duration, int volume) {
      this.startRamp(duration, volume, this.getPan());
   }

   /**
    * Mono whole-sample ramp kernel for rate 256: one sample per output, with the volume growing by
    * volumeDelta per output in * 4 scaled form and stored back as currentVolume at the end.
    */
   private static final int mixForwardRamped(byte[] samples, int[] out, int pos, int offset, int startVolume, int volumeDelta, int padding, int end, int limit, VoiceSampler voice) {
      int sampleIndex = pos >> 8;
      int limitIndex = limit >> 8;
      int volume = startVolume << 2;
      int delta = volumeDelta << 2;
      int stop;
      // Outputs left before the limit; example: sampleIndex 8 with limit 2560 gives 2.
      if ((stop = offset + limitIndex - sampleIndex) > end) {
         stop = end;
      }

      // The stereo gains are unused here, so they are advanced by the number of outputs this call
      // will mix.
      voice.leftLevel += voice.leftStep * (stop - offset);
      voice.rightLevel += voice.rightStep * (stop - offset);
      // Leaves room for the four-sample unrolled body; the loop below the body handles the
      // remaining 0 to 3 samples after stop is restored.
      stop -= 3;
      while (offset < stop) {
         out[offset++] += samples[sampleIndex++] * volume;
         volume += delta;
         out[offset++] += samples[sampleIndex++] * volume;
         volume += delta;
         out[offset++] += samples[sampleIndex++] * volume;
         volume += delta;
         out[offset++] += samples[sampleIndex++] * volume;
         volume += delta;
      }

      stop += 3;
      while (offset < stop) {
         out[offset++] += samples[sampleIndex++] * volume;
         volume += delta;
      }

      voice.currentVolume = volume >> 2;
      voice.position = sampleIndex << 8;
      return offset;
   }

   /**
    * Constant-volume mono whole-sample kernel moving backward one sample per output, used for rate
    * -256 on a sample boundary; it counts its stop like mixBackwardStereoRamped.
    */
   private static final int mixReverse(byte[] samples, int[] out, int pos, int offset, int volume, int padding, int end, int limit, VoiceSampler voice) {
      int sampleIndex = pos >> 8;
      int limitIndex = limit >> 8;
      int scaledVolume = volume << 2;
      int stop;
      if ((stop = offset + sampleIndex - (limitIndex - 1)) > end) {
         stop = end;
      }

      stop -= 3;
      while (offset < stop) {
         out[offset++] += samples[sampleIndex--] * scaledVolume;
         out[offset++] += samples[sampleIndex--] * scaledVolume;
         out[offset++] += samples[sampleIndex--] * scaledVolume;
         out[offset++] += samples[sampleIndex--] * scaledVolume;
      }

      stop += 3;
      while (offset < stop) {
         out[offset++] += samples[sampleIndex--] * scaledVolume;
      }

      voice.position = sampleIndex << 8;
      return offset;
   }

   /**
    * Clamps to -1 through the data length in 1/256 units; both extremes count as past an end for
    * isAtEnd, and fillSamples then either unlinks the voice or pulls the position back inside,
    * depending on the sign of rate.
    */
   final synchronized void setPosition(int position) {
      int dataEnd = ((BufferState)super.buffer).data.length << 8;
      if (position < -1) {
         position = -1;
      }

      if (position > dataEnd) {
         position = dataEnd;
      }

      this.position = position;
   }

   @Override
   final AudioSource getFirst() {
      return null;
   }

   final synchronized int getAbsRate() {
      return this.rate < 0 ? -this.rate : this.rate;
   }

   /**
    * True before the first sample or at or past the data end, which are the two extremes
    * setPosition can store.
    */
   final synchronized boolean isAtEnd() {
      return this.position < 0 || this.position >= ((BufferState)super.buffer).data.length << 8;
   }

   /**
    * Constant-gain stereo form of mixReverse, with the unrolling and * 4 gain of
    * mixBackwardStereoRamped.
    */
   private static final int mixBackwardStereo(int reserved, byte[] samples, int[] out, int pos, int offset, int leftVolume, int rightVolume, int padding, int end, int limit, VoiceSampler voice) {
      int sampleIndex = pos >> 8;
      int limitIndex = limit >> 8;
      int left = leftVolume << 2;
      int right = rightVolume << 2;
      int stop;
      if ((stop = offset + sampleIndex - (limitIndex - 1)) > end) {
         stop = end;
      }

      int index = offset << 1;
      int stopIndex = stop << 1;
      stopIndex -= 6;
      while (index < stopIndex) {
         byte sample = samples[sampleIndex--];
         out[index++] += sample * left;
         out[index++] += sample * right;
         sample = samples[sampleIndex--];
         out[index++] += sample * left;
         out[index++] += sample * right;
         sample = samples[sampleIndex--];
         out[index++] += sample * left;
         out[index++] += sample * right;
         sample = samples[sampleIndex--];
         out[index++] += sample * left;
         out[index++] += sample * right;
      }

      stopIndex += 6;
      while (index < stopIndex) {
         byte sample = samples[sampleIndex--];
         out[index++] += sample * left;
         out[index++] += sample * right;
      }

      voice.position = sampleIndex << 8;
      return index >> 1;
   }

   /**
    * Constant-gain stereo whole-sample kernel moving forward; its stop is counted as in mixForward
    * and doubled for the interleaved output.
    */
   private static final int mixForwardStereo(int reserved, byte[] samples, int[] out, int pos, int offset, int leftVolume, int rightVolume, int padding, int end, int limit, VoiceSampler voice) {
      int sampleIndex = pos >> 8;
      int limitIndex = limit >> 8;
      int left = leftVolume << 2;
      int right = rightVolume << 2;
      int stop;
      if ((stop = offset + limitIndex - sampleIndex) > end) {
         stop = end;
      }

      int index = offset << 1;
      int stopIndex = stop << 1;
      stopIndex -= 6;
      while (index < stopIndex) {
         byte sample = samples[sampleIndex++];
         out[index++] += sample * left;
         out[index++] += sample * right;
         sample = samples[sampleIndex++];
         out[index++] += sample * left;
         out[index++] += sample * right;
         sample = samples[sampleIndex++];
         out[index++] += sample * left;
         out[index++] += sample * right;
         sample = samples[sampleIndex++];
         out[index++] += sample * left;
         out[index++] += sample * right;
      }

      stopIndex += 6;
      while (index < stopIndex) {
         byte sample = samples[sampleIndex++];
         out[index++] += sample * left;
         out[index++] += sample * right;
      }

      voice.position = sampleIndex << 8;
      return index >> 1;
   }

   /**
    * Stereo interpolating kernel during a ramp: the left and right gains move by their deltas
    * after each frame and are stored back as the voice's levels.
    */
   private static final int mixInterpForwardStereoRamped(int reserved, int spare, byte[] samples, int[] out, int pos, int offset, int left, int right, int leftDelta, int rightDelta, int padding, int end, int limit, VoiceSampler voice, int step, int edgeSample) {
      // currentVolume is moved back by volumeStep * offset here and forward by volumeStep times
      // the final frame index at the end, so the net change is one volumeStep per frame mixed
      // without a separate counter.
      voice.currentVolume -= voice.volumeStep * offset;
      int stop;
      // Counts steps while pos < limit - 256, so the sample after pos >> 8 is still below the
      // limit when limit falls on a sample boundary. Example: limit 2560, pos 2300, step 256 gives
      // (2560 - 2300 + 256 - 257) / 256 = 1 frame.
      if (step == 0 || (stop = offset + (limit - pos + step - 257) / step) > end) {
         stop = end;
      }

      int index = offset << 1;
      int stopIndex = stop << 1;
      while (index < stopIndex) {
         int sampleIndex = pos >> 8;
         byte current = samples[sampleIndex];
         int sample = (current << 8) + (samples[sampleIndex + 1] - current) * (pos & 255);
         out[index++] += sample * left >> 6;
         left += leftDelta;
         out[index++] += sample * right >> 6;
         right += rightDelta;
         pos += step;
      }

      // The second run lasts while pos < limit; continuing the example, pos 2556 gives (2560 -
      // 2556 + 255) / 256 = 1 more frame, after which pos is 2812.
      if (step == 0 || (stop = (index >> 1) + (limit - pos + step - 1) / step) > end) {
         stop = end;
      }

      stopIndex = stop << 1;
      while (index < stopIndex) {
         byte current = samples[pos >> 8];
         // The last sample inside the range is blended toward edgeSample instead of reading past
         // the limit.
         int sample = (current << 8) + (edgeSample - current) * (pos & 255);
         out[index++] += sample * left >> 6;
         left += leftDelta;
         out[index++] += sample * right >> 6;
         right += rightDelta;
         pos += step;
      }

      int mixed = index >> 1;
      voice.currentVolume += voice.volumeStep * mixed;
      voice.leftLevel = left;
      voice.rightLevel = right;
      voice.position = pos;
      return mixed;
   }

   /**
    * Mono interpolating kernel at constant volume moving forward: blends samples[i] toward
    * samples[i + 1] by pos & 255, and toward edgeSample for the last sample before the limit, with
    * the stop counts of mixInterpForwardStereoRamped.
    */
   private static final int mixInterpForward(int reserved, int spare, byte[] samples, int[] out, int pos, int offset, int volume, int padding, int end, int limit, VoiceSampler voice, int step, int edgeSample) {
      int stop;
      if (step == 0 || (stop = offset + (limit - pos + step - 257) / step) > end) {
         stop = end;
      }

      while (offset < stop) {
         int sampleIndex = pos >> 8;
         byte current = samples[sampleIndex];
         out[offset++] += ((current << 8) + (samples[sampleIndex + 1] - current) * (pos & 255)) * volume >> 6;
         pos += step;
      }

      if (step == 0 || (stop = offset + (limit - pos + step - 1) / step) > end) {
         stop = end;
      }

      while (offset < stop) {
         byte current = samples[pos >> 8];
         out[offset++] += ((current << 8) + (edgeSample - current) * (pos & 255)) * volume >> 6;
         pos += step;
      }

      voice.position = pos;
      return offset;
   }

   /**
    * Right-channel gain: pan * 1.220703125E-4 equals pan / 8192, so the result is volume *
    * sqrt(pan / 8192), rounded; volume 100 gives 0 at pan 0, 100 at pan 8192 and 141 at pan 16384,
    * and a negative pan gives -volume.
    */
   private static final int scaleVolume(int volume, int pan) {
      return pan < 0 ? -volume : (int)((double)volume * Math.sqrt((double)pan * 1.220703125E-4D) + 0.5D);
   }

   /**
    * Mono interpolating ramp: the volume changes by volumeDelta per output and ends up in
    * currentVolume, while the stereo gains are first moved back by step * offset and then forward
    * by step times the final index, crediting one step per output mixed.
    */
   private static final int mixInterpForwardRamped(int reserved, int spare, byte[] samples, int[] out, int pos, int offset, int volume, int volumeDelta, int padding, int end, int limit, VoiceSampler voice, int step, int edgeSample) {
      voice.leftLevel -= voice.leftStep * offset;
      voice.rightLevel -= voice.rightStep * offset;
      int stop;
      if (step == 0 || (stop = offset + (limit - pos + step - 257) / step) > end) {
         stop = end;
      }

      while (offset < stop) {
         int sampleIndex = pos >> 8;
         byte current = samples[sampleIndex];
         out[offset++] += ((current << 8) + (samples[sampleIndex + 1] - current) * (pos & 255)) * volume >> 6;
         volume += volumeDelta;
         pos += step;
      }

      if (step == 0 || (stop = offset + (limit - pos + step - 1) / step) > end) {
         stop = end;
      }

      while (offset < stop) {
         byte current = samples[pos >> 8];
         out[offset++] += ((current << 8) + (edgeSample - current) * (pos & 255)) * volume >> 6;
         volume += volumeDelta;
         pos += step;
      }

      voice.leftLevel += voice.leftStep * offset;
      voice.rightLevel += voice.rightStep * offset;
      voice.currentVolume = volume;
      voice.position = pos;
      return offset;
   }

   /**
    * Left-channel gain, volume * sqrt((16384 - pan) / 8192), so its square plus that of
    * scaleVolume always equals 2 * volume² for pan 0..16384; a negative pan gives +volume, which
    * with scaleVolume's -volume puts the two channels in opposite phase.
    */
   private static final int scaleComplement(int volume, int pan) {
      return pan < 0 ? volume : (int)((double)volume * Math.sqrt((double)(16384 - pan) * 1.220703125E-4D) + 0.5D);
   }

   // keeps the current playback direction
   final synchronized void setRate(int rate) {
      if (this.rate < 0) {
         this.rate = -rate;
      } else {
         this.rate = rate;
      }

   }

   /**
    * Stereo, backward, interpolated ramp, with the same bookkeeping as mixInterpForwardStereoRamped.
    */
   private static final int mixInterpBackwardStereoRamped(int reserved, int spare, byte[] samples, int[] out, int pos, int offset, int left, int right, int leftDelta, int rightDelta, int padding, int end, int limit, VoiceSampler voice, int step, int edgeSample) {
      // Same bookkeeping as the forward stereo ramp, crediting currentVolume with one volumeStep
      // per frame mixed.
      voice.currentVolume -= voice.volumeStep * offset;
      int stop;
      if (step == 0 || (stop = offset + (limit + 256 - pos + step) / step) > end) {
         stop = end;
      }

      int index = offset << 1;
      int stopIndex = stop << 1;
      while (index < stopIndex) {
         int sampleIndex = pos >> 8;
         byte previous = samples[sampleIndex - 1];
         int sample = (previous << 8) + (samples[sampleIndex] - previous) * (pos & 255);
         out[index++] += sample * left >> 6;
         left += leftDelta;
         out[index++] += sample * right >> 6;
         right += rightDelta;
         pos += step;
      }

      if (step == 0 || (stop = (index >> 1) + (limit - pos + step) / step) > end) {
         stop = end;
      }

      stopIndex = stop << 1;
      while (index < stopIndex) {
         int sample = (edgeSample << 8) + (samples[pos >> 8] - edgeSample) * (pos & 255);
         out[index++] += sample * left >> 6;
         left += leftDelta;
         out[index++] += sample * right >> 6;
         right += rightDelta;
         pos += step;
      }

      int mixed = index >> 1;
      voice.currentVolume += voice.volumeStep * mixed;
      voice.leftLevel = left;
      voice.rightLevel = right;
      voice.position = pos;
      return mixed;
   }

   /**
    * Ends a ramp by snapping every gain to its target; a fade-out marker is first turned into a
    * plain 0 target, so getVolume and getRemaining report silence. Used before unlink when
    * playback runs off an end.
    */
   private final void stopRamp() {
      if (this.stepsLeft != 0) {
         if (this.targetVolume == Integer.MIN_VALUE) {
            this.targetVolume = 0;
         }

         this.stepsLeft = 0;
         this.resetTargets();
      }

   }

   /**
    * Outputs left in the current ramp segment, 0 when not ramping; inside renderForward and
    * renderBackward it briefly holds that count plus the output index.
    */
   private int stepsLeft;
   /**
    * Pan setting, where 8192 gives equal gains from scaleComplement and scaleVolume; a negative
    * value selects their opposite-phase result.
    */
   private int pan;
   /**
    * Mono gain now in effect, read by the mono kernels and by computeLevel; it moves by volumeStep
    * per output while ramping.
    */
   private int currentVolume;
   // Integer.MIN_VALUE while fading out before removal
   private int targetVolume;
   /**
    * Per-output change of currentVolume during a ramp; updateRamp uses only -1, 0 or 1.
    */
   private int volumeStep;
   /**
    * Left gain now in effect for the stereo kernels, derived from volume and pan by
    * scaleComplement.
    */
   private int leftLevel;
   /**
    * Right gain now in effect, derived by scaleVolume.
    */
   private int rightLevel;
   /**
    * Per-output changes of the two channel gains during a ramp.
    */
   private int leftStep;
   private int rightStep;
   // sample position in 1/256ths of a sample
   private int position;
   /**
    * When set, the loop reverses direction at each loop end instead of wrapping round; copied from
    * the buffer.
    */
   private boolean pingPong;
   // remaining loop passes; negative loops forever
   private int loopCount;
   /**
    * Loop bounds as sample indices, shifted by 8 before being compared with position; loopEnd is
    * exclusive, since data[loopEnd - 1] is the last loop sample read.
    */
   private int loopStart;
   private int loopEnd;
   // step per output sample in 1/256ths; negative plays backwards
   private int rate;

   /**
    * Applies a new pan at once at the current target volume, cancelling any ramp.
    */
   final synchronized void setPan(int pan) {
      this.setVolumeAndPan(this.getVolume(), pan);
   }

   /**
    * Constant-gain stereo interpolating kernel moving forward, with the runs and stop counts of
    * mixInterpForwardStereoRamped.
    */
   private static final int mixInterpForwardStereo(int reserved, int spare, byte[] samples, int[] out, int pos, int offset, int leftVolume, int rightVolume, int padding, int end, int limit, VoiceSampler voice, int step, int edgeSample) {
      int stop;
      if (step == 0 || (stop = offset + (limit - pos + step - 257) / step) > end) {
         stop = end;
      }

      int index = offset << 1;
      int stopIndex = stop << 1;
      while (index < stopIndex) {
         int sampleIndex = pos >> 8;
         byte current = samples[sampleIndex];
         int sample = (current << 8) + (samples[sampleIndex + 1] - current) * (pos & 255);
         out[index++] += sample * leftVolume >> 6;
         out[index++] += sample * rightVolume >> 6;
         pos += step;
      }

      if (step == 0 || (stop = (index >> 1) + (limit - pos + step - 1) / step) > end) {
         stop = end;
      }

      stopIndex = stop << 1;
      while (index < stopIndex) {
         byte current = samples[pos >> 8];
         int sample = (current << 8) + (edgeSample - current) * (pos & 255);
         out[index++] += sample * leftVolume >> 6;
         out[index++] += sample * rightVolume >> 6;
         pos += step;
      }

      voice.position = pos;
      return index >> 1;
   }

   /**
    * Sets the direction while keeping the speed: the rate is made non-negative with the
    * branch-free absolute value, then negated for reverse play.
    */
   final synchronized void setReversed(boolean reversed) {
      this.rate = (this.rate ^ this.rate >> 31) + (this.rate >>> 31);
      if (reversed) {
         this.rate = -this.rate;
      }

   }

   /**
    * Mixes forward into out from offset toward end, stopping early once the position reaches
    * limit; returns the output index reached, or end when a fade-out completes and the voice is
    * unlinked. Ramp segments are drained first, then the rest of the range is mixed at constant
    * gains.
    */
   private final int renderForward(int[] out, int offset, int limit, int end, int edgeSample) {
      while (this.stepsLeft > 0) {
         // A segment lasts at most stepsLeft outputs; the kernels stop sooner on the limit.
         int stop = offset + this.stepsLeft;
         if (stop > end) {
            stop = end;
         }

         // Adding offset now and subtracting the kernel's returned index below leaves stepsLeft
         // lower by exactly the outputs mixed; example: stepsLeft 10 at offset 100 with the kernel
         // returning 104 leaves 110 - 104 = 6.
         this.stepsLeft += offset;
         // The whole-sample kernels never interpolate, so they need exactly one source sample per
         // output and no fractional position.
         if (this.rate == 256 && (this.position & 255) == 0) {
            if (AudioSettings.stereo) {
               offset = mixForwardStereoRamped(0, ((BufferState)super.buffer).data, out, this.position, offset, this.leftLevel, this.rightLevel, this.leftStep, this.rightStep, 0, stop, limit, this);
            } else {
               offset = mixForwardRamped(((BufferState)super.buffer).data, out, this.position, offset, this.currentVolume, this.volumeStep, 0, stop, limit, this);
            }
         } else if (AudioSettings.stereo) {
            offset = mixInterpForwardStereoRamped(0, 0, ((BufferState)super.buffer).data, out, this.position, offset, this.leftLevel, this.rightLevel, this.leftStep, this.rightStep, 0, stop, limit, this, this.rate, edgeSample);
         } else {
            offset = mixInterpForwardRamped(0, 0, ((BufferState)super.buffer).data, out, this.position, offset, this.currentVolume, this.volumeStep, 0, stop, limit, this, this.rate, edgeSample);
         }

         this.stepsLeft -= offset;
         // A ramp left unfinished means the kernel stopped on end or limit, so nothing more can be
         // mixed in this call.
         if (this.stepsLeft != 0) {
            return offset;
         }

         // The segment is finished: updateRamp plans the unit-step remainder, or returns true
         // after a completed fade-out.
         if (this.updateRamp()) {
            return end;
         }
      }

      if (this.rate == 256 && (this.position & 255) == 0) {
         if (AudioSettings.stereo) {
            return mixForwardStereo(0, ((BufferState)super.buffer).data, out, this.position, offset, this.leftLevel, this.rightLevel, 0, end, limit, this);
         }
         return mixForward(((BufferState)super.buffer).data, out, this.position, offset, this.currentVolume, 0, end, limit, this);
      }

      if (AudioSettings.stereo) {
         return mixInterpForwardStereo(0, 0, ((BufferState)super.buffer).data, out, this.position, offset, this.leftLevel, this.rightLevel, 0, end, limit, this, this.rate, edgeSample);
      }
      return mixInterpForward(0, 0, ((BufferState)super.buffer).data, out, this.position, offset, this.currentVolume, 0, end, limit, this, this.rate, edgeSample);
   }

   final synchronized boolean isRamping() {
      return this.stepsLeft != 0;
   }

   /**
    * A negative count loops forever, 0 plays straight through and a positive one counts passes;
    * fillSamples and skip reset it to 0 when the loop has no positive length.
    */
   final synchronized void setLoopCount(int loopCount) {
      this.loopCount = loopCount;
   }

   /**
    * Mono backward interpolating ramp, with the runs and stop counts of mixInterpBackward and the
    * gain bookkeeping of mixInterpForwardRamped.
    */
   private static final int mixInterpBackwardRamped(int reserved, int spare, byte[] samples, int[] out, int pos, int offset, int volume, int volumeDelta, int padding, int end, int limit, VoiceSampler voice, int step, int edgeSample) {
      voice.leftLevel -= voice.leftStep * offset;
      voice.rightLevel -= voice.rightStep * offset;
      int stop;
      if (step == 0 || (stop = offset + (limit + 256 - pos + step) / step) > end) {
         stop = end;
      }

      while (offset < stop) {
         int sampleIndex = pos >> 8;
         byte previous = samples[sampleIndex - 1];
         out[offset++] += ((previous << 8) + (samples[sampleIndex] - previous) * (pos & 255)) * volume >> 6;
         volume += volumeDelta;
         pos += step;
      }

      if (step == 0 || (stop = offset + (limit - pos + step) / step) > end) {
         stop = end;
      }

      while (offset < stop) {
         out[offset++] += ((edgeSample << 8) + (samples[pos >> 8] - edgeSample) * (pos & 255)) * volume >> 6;
         volume += volumeDelta;
         pos += step;
      }

      voice.leftLevel += voice.leftStep * offset;
      voice.rightLevel += voice.rightStep * offset;
      voice.currentVolume = volume;
      voice.position = pos;
      return offset;
   }

   /**
    * Returns null rather than a voice when the buffer holds no samples, so a voice made here never
    * has a data length of 0.
    */
   static final VoiceSampler create(BufferState buffer, int rate, int volume, int pan) {
      if (buffer.data != null && buffer.data.length != 0) {
         return new VoiceSampler(buffer, rate, volume, pan);
      }
      return null;
   }

   private final synchronized void setVolume(int volume) {
      this.setVolumeAndPan(volume, this.getPan());
   }

   /**
    * Jumps straight to the given volume and pan with no ramp, recomputing all three gains through
    * resetTargets.
    */
   final synchronized void setVolumeAndPan(int volume, int pan) {
      this.targetVolume = volume;
      this.pan = pan;
      this.stepsLeft = 0;
      this.resetTargets();
   }

   /**
    * Adds length outputs starting at offset into out, after handing a silent voice with no ramp to
    * skip. The loop sections render up to a loop boundary, fold the position back and render
    * again, returning as soon as a render stops short of its limit, since that means the output
    * range is full.
    */
   @Override
   final synchronized void fillSamples(int[] out, int offset, int length) {
      if (this.targetVolume == 0 && this.stepsLeft == 0) {
         this.skip(length);
         return;
      }

      BufferState state = (BufferState)super.buffer;
      // Loop bounds and data end in the same 1/256 units as position.
      int loopStartPos = this.loopStart << 8;
      int loopEndPos = this.loopEnd << 8;
      int dataEnd = state.data.length << 8;
      int loopLength = loopEndPos - loopStartPos;
      // Without a positive loop length the wrap arithmetic below cannot work (a zero length would
      // divide by zero), so looping is turned off.
      if (loopLength <= 0) {
         this.loopCount = 0;
      }

      int index = offset;
      int end = length + offset;
      // Before the start, a voice moving backward or standing still is finished, while one moving
      // forward starts at sample 0.
      if (this.position < 0) {
         if (this.rate <= 0) {
            this.stopRamp();
            this.unlink();
            return;
         }
         this.position = 0;
      }

      // At or past the end, a voice moving forward or standing still is finished, while one moving
      // backward restarts just below the end.
      if (this.position >= dataEnd) {
         if (this.rate >= 0) {
            this.stopRamp();
            this.unlink();
            return;
         }
         this.position = dataEnd - 1;
      }

      if (this.loopCount < 0) {
         if (this.pingPong) {
            if (this.rate < 0) {
               // Ping-pong moving backward: edgeSample is data[loopStart], the sample a reflection
               // at the loop start plays next.
               index = this.renderBackward(out, index, loopStartPos, end, state.data[this.loopStart]);
               // A position still at or above the loop start means the render stopped on end, not
               // on the boundary.
               if (this.position >= loopStartPos) {
                  return;
               }
               // Reflects the overshoot about the loop start; example: loopStartPos 1024 and
               // position 1000 give 2048 - 1 - 1000 = 1047, now moving forward.
               this.position = loopStartPos + loopStartPos - 1 - this.position;
               this.rate = -this.rate;
            }

            while (true) {
               index = this.renderForward(out, index, loopEndPos, end, state.data[this.loopEnd - 1]);
               if (this.position < loopEndPos) {
                  return;
               }
               // Reflects about the loop end; example: loopEndPos 2560 and position 2600 give 5119
               // - 2600 = 2519, now moving backward.
               this.position = loopEndPos + loopEndPos - 1 - this.position;
               this.rate = -this.rate;
               index = this.renderBackward(out, index, loopStartPos, end, state.data[this.loopStart]);
               if (this.position >= loopStartPos) {
                  return;
               }
               this.position = loopStartPos + loopStartPos - 1 - this.position;
               this.rate = -this.rate;
            }
         }

         if (this.rate < 0) {
            while (true) {
               // In a wrapping loop the sample after loopStart, going down, is data[loopEnd - 1],
               // so it serves as the edge.
               index = this.renderBackward(out, index, loopStartPos, end, state.data[this.loopEnd - 1]);
               if (this.position >= loopStartPos) {
                  return;
               }
               // Wraps in from the top of the loop; example: loop 1024..2048 and position 1000
               // give 2047 - (1047 % 1024) = 2024, as far below the loop end as it was below the
               // start.
               this.position = loopEndPos - 1 - (loopEndPos - 1 - this.position) % loopLength;
            }
         }

         while (true) {
            // Moving forward, the wrap leads to data[loopStart], which serves as the edge.
            index = this.renderForward(out, index, loopEndPos, end, state.data[this.loopStart]);
            if (this.position < loopEndPos) {
               return;
            }
            // Example: loop 1024..2048 and position 2100 give 1024 + 1076 % 1024 = 1076.
            this.position = loopStartPos + (this.position - loopStartPos) % loopLength;
         }
      }

      // Counted loops; breaking out of this block plays the rest of the buffer in the final
      // section below.
      looping: {
         if (this.loopCount > 0) {
            if (this.pingPong) {
               if (this.rate < 0) {
                  index = this.renderBackward(out, index, loopStartPos, end, state.data[this.loopStart]);
                  if (this.position >= loopStartPos) {
                     return;
                  }
                  this.position = loopStartPos + loopStartPos - 1 - this.position;
                  this.rate = -this.rate;
                  // Each reflection uses up one pass, and the last one falls through to play on
                  // beyond the loop.
                  if (--this.loopCount == 0) {
                     break looping;
                  }
               }

               do {
                  index = this.renderForward(out, index, loopEndPos, end, state.data[this.loopEnd - 1]);
                  if (this.position < loopEndPos) {
                     return;
                  }
                  this.position = loopEndPos + loopEndPos - 1 - this.position;
                  this.rate = -this.rate;
                  if (--this.loopCount == 0) {
                     break;
                  }
                  index = this.renderBackward(out, index, loopStartPos, end, state.data[this.loopStart]);
                  if (this.position >= loopStartPos) {
                     return;
                  }
                  this.position = loopStartPos + loopStartPos - 1 - this.position;
                  this.rate = -this.rate;
               } while (--this.loopCount != 0);
            } else {
               if (this.rate < 0) {
                  while (true) {
                     index = this.renderBackward(out, index, loopStartPos, end, state.data[this.loopEnd - 1]);
                     if (this.position >= loopStartPos) {
                        return;
                     }
                     // Whole loop lengths the position has dropped below the loop end; example:
                     // loop 1024..2048 and position 1000 give 1047 / 1024 = 1.
                     int loops = (loopEndPos - 1 - this.position) / loopLength;
                     // With no more passes than that left, the position moves up only by the
                     // passes remaining and playback continues below the loop start.
                     if (loops >= this.loopCount) {
                        this.position += loopLength * this.loopCount;
                        this.loopCount = 0;
                        break looping;
                     }
                     this.position += loopLength * loops;
                     this.loopCount -= loops;
                  }
               }

               while (true) {
                  index = this.renderForward(out, index, loopEndPos, end, state.data[this.loopStart]);
                  if (this.position < loopEndPos) {
                     return;
                  }
                  // Example: loop 1024..2048, position 2100 and loopCount 3 give 1 length, so the
                  // position moves back to 1076 and 2 passes remain.
                  int loops = (this.position - loopStartPos) / loopLength;
                  if (loops >= this.loopCount) {
                     this.position -= loopLength * this.loopCount;
                     this.loopCount = 0;
                     break;
                  }
                  this.position -= loopLength * loops;
                  this.loopCount -= loops;
               }
            }
         }
      }

      // Plays to the buffer's own end with edgeSample 0, so the last interpolation fades toward
      // silence, and ends the voice once the position runs past that end.
      if (this.rate < 0) {
         this.renderBackward(out, index, 0, end, 0);
         if (this.position < 0) {
            this.position = -1;
            this.stopRamp();
            this.unlink();
         }
      } else {
         this.renderForward(out, index, dataEnd, end, 0);
         if (this.position >= dataEnd) {
            this.position = dataEnd;
            this.stopRamp();
            this.unlink();
         }
      }
   }

   /**
    * Fades every gain to 0 over at most duration outputs and then ends the voice; targetVolume
    * becomes Integer.MIN_VALUE so updateRamp and skip recognise the end of a fade and unlink. The
    * length is clipped to the largest absolute gain, so that gain falls by at least 1 per output.
    */
   final synchronized void fadeOut(int duration) {
      if (duration == 0) {
         this.setVolume(0);
         this.unlink();
         return;
      }

      // Both channels already silent, so the voice is removed at once with no ramp.
      if (this.leftLevel == 0 && this.rightLevel == 0) {
         this.stepsLeft = 0;
         this.targetVolume = 0;
         this.currentVolume = 0;
         this.unlink();
         return;
      }

      int maxDelta = -this.currentVolume;
      if (this.currentVolume > maxDelta) {
         maxDelta = this.currentVolume;
      }

      if (-this.leftLevel > maxDelta) {
         maxDelta = -this.leftLevel;
      }

      if (this.leftLevel > maxDelta) {
         maxDelta = this.leftLevel;
      }

      if (-this.rightLevel > maxDelta) {
         maxDelta = -this.rightLevel;
      }

      if (this.rightLevel > maxDelta) {
         maxDelta = this.rightLevel;
      }

      if (duration > maxDelta) {
         duration = maxDelta;
      }

      this.stepsLeft = duration;
      this.targetVolume = Integer.MIN_VALUE;
      // Example: currentVolume 300 over 100 outputs gives a step of -3; any remainder of the
      // division is closed by updateRamp in unit steps.
      this.volumeStep = -this.currentVolume / duration;
      this.leftStep = -this.leftLevel / duration;
      this.rightStep = -this.rightLevel / duration;
   }

   /**
    * Snaps the mono and both channel gains to targetVolume and pan; stopRamp and skip replace a
    * fade-out marker with 0 before calling it, and updateRamp returns without calling it while the
    * marker is set.
    */
   private final void resetTargets() {
      this.currentVolume = this.targetVolume;
      this.leftLevel = scaleComplement(this.targetVolume, this.pan);
      this.rightLevel = scaleVolume(this.targetVolume, this.pan);
   }

   /**
    * Stereo, forward, whole-sample ramp, with the same unrolling and * 4 gain as mixBackwardStereoRamped.
    */
   private static final int mixForwardStereoRamped(int reserved, byte[] samples, int[] out, int pos, int offset, int leftVolume, int rightVolume, int leftDelta, int rightDelta, int padding, int end, int limit, VoiceSampler voice) {
      int sampleIndex = pos >> 8;
      int limitIndex = limit >> 8;
      int left = leftVolume << 2;
      int right = rightVolume << 2;
      int leftStep = leftDelta << 2;
      int rightStep = rightDelta << 2;
      int stop;
      if ((stop = offset + limitIndex - sampleIndex) > end) {
         stop = end;
      }

      // The mono volume is advanced in one step, as in mixBackwardStereoRamped.
      voice.currentVolume += voice.volumeStep * (stop - offset);
      int index = offset << 1;
      int stopIndex = stop << 1;
      stopIndex -= 6;
      while (index < stopIndex) {
         byte sample = samples[sampleIndex++];
         out[index++] += sample * left;
         left += leftStep;
         out[index++] += sample * right;
         right += rightStep;
         sample = samples[sampleIndex++];
         out[index++] += sample * left;
         left += leftStep;
         out[index++] += sample * right;
         right += rightStep;
         sample = samples[sampleIndex++];
         out[index++] += sample * left;
         left += leftStep;
         out[index++] += sample * right;
         right += rightStep;
         sample = samples[sampleIndex++];
         out[index++] += sample * left;
         left += leftStep;
         out[index++] += sample * right;
         right += rightStep;
      }

      stopIndex += 6;
      while (index < stopIndex) {
         byte sample = samples[sampleIndex++];
         out[index++] += sample * left;
         left += leftStep;
         out[index++] += sample * right;
         right += rightStep;
      }

      voice.leftLevel = left >> 2;
      voice.rightLevel = right >> 2;
      voice.position = sampleIndex << 8;
      return index >> 1;
   }

   /**
    * Reads the buffer's loop start, loop end and ping-pong flag once into the voice's own fields,
    * and starts at position 0 with the gains already at their targets, so playback begins without
    * a ramp.
    */
   private VoiceSampler(BufferState buffer, int rate, int volume, int pan) {
      this.buffer = buffer;
      this.loopStart = buffer.loopStart;
      this.loopEnd = buffer.loopEnd;
      this.pingPong = buffer.pingPong;
      this.rate = rate;
      this.targetVolume = volume;
      this.pan = pan;
      this.position = 0;
      this.resetTargets();
   }

   /**
    * Advances the voice by length outputs without mixing: a ramp is moved on linearly or finished,
    * then the position moves by rate * length in one step and is folded back through the same loop
    * rules as fillSamples.
    */
   @Override
   final synchronized void skip(int length) {
      if (this.stepsLeft > 0) {
         // The ramp ends within this skip; a fade-out finishes by silencing and unlinking, and
         // length is cut to the ramp's remaining outputs so the position below advances only as
         // far as the fade lasted.
         if (length >= this.stepsLeft) {
            if (this.targetVolume == Integer.MIN_VALUE) {
               this.targetVolume = 0;
               this.rightLevel = 0;
               this.leftLevel = 0;
               this.currentVolume = 0;
               this.unlink();
               length = this.stepsLeft;
            }

            this.stepsLeft = 0;
            this.resetTargets();
         } else {
            // A partial ramp moves each gain by its step times length; for example a step of -3
            // over 10 outputs lowers the gain by 30.
            this.currentVolume += this.volumeStep * length;
            this.leftLevel += this.leftStep * length;
            this.rightLevel += this.rightStep * length;
            this.stepsLeft -= length;
         }
      }

      BufferState state = (BufferState)super.buffer;
      int loopStartPos = this.loopStart << 8;
      int loopEndPos = this.loopEnd << 8;
      int dataEnd = state.data.length << 8;
      int loopLength = loopEndPos - loopStartPos;
      if (loopLength <= 0) {
         this.loopCount = 0;
      }

      if (this.position < 0) {
         if (this.rate <= 0) {
            this.stopRamp();
            this.unlink();
            return;
         }
         this.position = 0;
      }

      if (this.position >= dataEnd) {
         if (this.rate >= 0) {
            this.stopRamp();
            this.unlink();
            return;
         }
         this.position = dataEnd - 1;
      }

      // The whole advance is applied at once and any overshoot past a loop boundary is folded back
      // below; example: rate 256 and length 10 move the position by 2560, ten samples.
      this.position += this.rate * length;
      if (this.loopCount < 0) {
         if (this.pingPong) {
            if (this.rate < 0) {
               if (this.position >= loopStartPos) {
                  return;
               }
               this.position = loopStartPos + loopStartPos - 1 - this.position;
               this.rate = -this.rate;
            }

            // The reflections repeat because a long skip can bounce off both loop ends more than
            // once.
            while (this.position >= loopEndPos) {
               this.position = loopEndPos + loopEndPos - 1 - this.position;
               this.rate = -this.rate;
               if (this.position >= loopStartPos) {
                  return;
               }
               this.position = loopStartPos + loopStartPos - 1 - this.position;
               this.rate = -this.rate;
            }
            return;
         }

         // A wrapping endless loop needs a single modulo however many times the skip passed
         // through the loop.
         if (this.rate < 0) {
            if (this.position >= loopStartPos) {
               return;
            }
            this.position = loopEndPos - 1 - (loopEndPos - 1 - this.position) % loopLength;
         } else {
            if (this.position < loopEndPos) {
               return;
            }
            this.position = loopStartPos + (this.position - loopStartPos) % loopLength;
         }
         return;
      }

      looping: {
         if (this.loopCount > 0) {
            if (!this.pingPong) {
               if (this.rate < 0) {
                  if (this.position >= loopStartPos) {
                     return;
                  }
                  // Counted in whole loop lengths as in fillSamples; the position and the passes
                  // left are reduced together.
                  int loops = (loopEndPos - 1 - this.position) / loopLength;
                  if (loops < this.loopCount) {
                     this.position += loopLength * loops;
                     this.loopCount -= loops;
                     return;
                  }
                  this.position += loopLength * this.loopCount;
                  this.loopCount = 0;
               } else {
                  if (this.position < loopEndPos) {
                     return;
                  }
                  int loops = (this.position - loopStartPos) / loopLength;
                  if (loops < this.loopCount) {
                     this.position -= loopLength * loops;
                     this.loopCount -= loops;
                     return;
                  }
                  this.position -= loopLength * this.loopCount;
                  this.loopCount = 0;
               }
            } else {
               if (this.rate < 0) {
                  if (this.position >= loopStartPos) {
                     return;
                  }
                  this.position = loopStartPos + loopStartPos - 1 - this.position;
                  this.rate = -this.rate;
                  if (--this.loopCount == 0) {
                     break looping;
                  }
               }

               do {
                  if (this.position < loopEndPos) {
                     return;
                  }
                  this.position = loopEndPos + loopEndPos - 1 - this.position;
                  this.rate = -this.rate;
                  if (--this.loopCount == 0) {
                     break;
                  }
                  if (this.position >= loopStartPos) {
                     return;
                  }
                  this.position = loopStartPos + loopStartPos - 1 - this.position;
                  this.rate = -this.rate;
               } while (--this.loopCount != 0);
            }
         }
      }

      // Past either end of the buffer, the position is clamped as setPosition would clamp it and
      // the voice ends.
      if (this.rate < 0) {
         if (this.position < 0) {
            this.position = -1;
            this.stopRamp();
            this.unlink();
         }
      } else if (this.position >= dataEnd) {
         this.position = dataEnd;
         this.stopRamp();
         this.unlink();
      }
   }

   /**
    * The argument is multiplied by 64 before use; 64 sets a target of 4096.
    */
   final synchronized void setScaledVolume(int volume) {
      this.setVolumeAndPan(volume << 6, this.getPan());
   }

   /**
    * Any negative pan is reported as -1.
    */
   final synchronized int getPan() {
      if (this.pan < 0) {
         return -1;
      }
      return this.pan;
   }

   /**
    * Mono constant-volume whole-sample kernel moving forward, for rate 256 on a sample boundary;
    * the stop counts as in mixForwardRamped.
    */
   private static final int mixForward(byte[] samples, int[] out, int pos, int offset, int volume, int padding, int end, int limit, VoiceSampler voice) {
      int sampleIndex = pos >> 8;
      int limitIndex = limit >> 8;
      int scaledVolume = volume << 2;
      int stop;
      if ((stop = offset + limitIndex - sampleIndex) > end) {
         stop = end;
      }

      // Leaves room for the four-sample unrolled body; after stop is restored, the following loop
      // handles the remaining 0 to 3 samples.
      stop -= 3;
      while (offset < stop) {
         out[offset++] += samples[sampleIndex++] * scaledVolume;
         out[offset++] += samples[sampleIndex++] * scaledVolume;
         out[offset++] += samples[sampleIndex++] * scaledVolume;
         out[offset++] += samples[sampleIndex++] * scaledVolume;
      }

      stop += 3;
      while (offset < stop) {
         out[offset++] += samples[sampleIndex++] * scaledVolume;
      }

      voice.position = sampleIndex << 8;
      return offset;
   }

   /**
    * Reports 0 during a fade-out instead of the Integer.MIN_VALUE marker.
    */
   final synchronized int getVolume() {
      if (this.targetVolume == Integer.MIN_VALUE) {
         return 0;
      }
      return this.targetVolume;
   }

   // returns true once a fade-out has finished and the voice was removed
   private final boolean updateRamp() {
      // Targets for the end of this ramp; a fade-out aims every gain at 0.
      int target = this.targetVolume;
      int right;
      int left;
      if (target == Integer.MIN_VALUE) {
         right = 0;
         left = 0;
         target = 0;
      } else {
         left = scaleComplement(target, this.pan);
         right = scaleVolume(target, this.pan);
      }

      // Once every gain is reached, a fade-out finishes by silencing and unlinking; otherwise the
      // gains are snapped to their exact targets.
      if (this.currentVolume == target && this.leftLevel == left && this.rightLevel == right) {
         if (this.targetVolume == Integer.MIN_VALUE) {
            this.targetVolume = 0;
            this.rightLevel = 0;
            this.leftLevel = 0;
            this.currentVolume = 0;
            this.unlink();
            return true;
         }
         this.resetTargets();
         return false;
      }

      // The remaining distance is closed in steps of ±1, and stepsLeft, 0 on entry, becomes the
      // smallest non-zero distance, so no gain overshoots. Example: volume 60 to 64 and left 30 to
      // 32 with right unchanged give steps of 1 and stepsLeft 2; two outputs later the next call
      // sets stepsLeft 2 for the volume alone.
      if (this.currentVolume < target) {
         this.volumeStep = 1;
         this.stepsLeft = target - this.currentVolume;
      } else if (this.currentVolume > target) {
         this.volumeStep = -1;
         this.stepsLeft = this.currentVolume - target;
      } else {
         this.volumeStep = 0;
      }

      if (this.leftLevel < left) {
         this.leftStep = 1;
         if (this.stepsLeft == 0 || this.stepsLeft > left - this.leftLevel) {
            this.stepsLeft = left - this.leftLevel;
         }
      } else if (this.leftLevel > left) {
         this.leftStep = -1;
         if (this.stepsLeft == 0 || this.stepsLeft > this.leftLevel - left) {
            this.stepsLeft = this.leftLevel - left;
         }
      } else {
         this.leftStep = 0;
      }

      if (this.rightLevel < right) {
         this.rightStep = 1;
         if (this.stepsLeft == 0 || this.stepsLeft > right - this.rightLevel) {
            this.stepsLeft = right - this.rightLevel;
         }
      } else if (this.rightLevel > right) {
         this.rightStep = -1;
         if (this.stepsLeft == 0 || this.stepsLeft > this.rightLevel - right) {
            this.stepsLeft = this.rightLevel - right;
         }
      } else {
         this.rightStep = 0;
      }

      return false;
   }

   /**
    * Backward counterpart of renderForward with the same ramp draining and stepsLeft bookkeeping;
    * the whole-sample kernels are used at rate -256 on a sample boundary, and a crossed boundary
    * leaves the position below limit.
    */
   private final int renderBackward(int[] out, int offset, int limit, int end, int edgeSample) {
      while (this.stepsLeft > 0) {
         int stop = offset + this.stepsLeft;
         if (stop > end) {
            stop = end;
         }

         this.stepsLeft += offset;
         if (this.rate == -256 && (this.position & 255) == 0) {
            if (AudioSettings.stereo) {
               offset = mixBackwardStereoRamped(0, ((BufferState)super.buffer).data, out, this.position, offset, this.leftLevel, this.rightLevel, this.leftStep, this.rightStep, 0, stop, limit, this);
            } else {
               offset = mixBackwardRamped(((BufferState)super.buffer).data, out, this.position, offset, this.currentVolume, this.volumeStep, 0, stop, limit, this);
            }
         } else if (AudioSettings.stereo) {
            offset = mixInterpBackwardStereoRamped(0, 0, ((BufferState)super.buffer).data, out, this.position, offset, this.leftLevel, this.rightLevel, this.leftStep, this.rightStep, 0, stop, limit, this, this.rate, edgeSample);
         } else {
            offset = mixInterpBackwardRamped(0, 0, ((BufferState)super.buffer).data, out, this.position, offset, this.currentVolume, this.volumeStep, 0, stop, limit, this, this.rate, edgeSample);
         }

         this.stepsLeft -= offset;
         if (this.stepsLeft != 0) {
            return offset;
         }

         if (this.updateRamp()) {
            return end;
         }
      }

      if (this.rate == -256 && (this.position & 255) == 0) {
         if (AudioSettings.stereo) {
            return mixBackwardStereo(0, ((BufferState)super.buffer).data, out, this.position, offset, this.leftLevel, this.rightLevel, 0, end, limit, this);
         }
         return mixReverse(((BufferState)super.buffer).data, out, this.position, offset, this.currentVolume, 0, end, limit, this);
      }

      if (AudioSettings.stereo) {
         return mixInterpBackwardStereo(0, 0, ((BufferState)super.buffer).data, out, this.position, offset, this.leftLevel, this.rightLevel, 0, end, limit, this, this.rate, edgeSample);
      }
      return mixInterpBackward(0, 0, ((BufferState)super.buffer).data, out, this.position, offset, this.currentVolume, 0, end, limit, this, this.rate, edgeSample);
   }

   /**
    * Mono whole-sample ramp moving backward, with the stop counting of mixReverse and the volume
    * handling of mixForwardRamped.
    */
   private static final int mixBackwardRamped(byte[] samples, int[] out, int pos, int offset, int startVolume, int volumeDelta, int padding, int end, int limit, VoiceSampler voice) {
      int sampleIndex = pos >> 8;
      int limitIndex = limit >> 8;
      int volume = startVolume << 2;
      int delta = volumeDelta << 2;
      int stop;
      if ((stop = offset + sampleIndex - (limitIndex - 1)) > end) {
         stop = end;
      }

      voice.leftLevel += voice.leftStep * (stop - offset);
      voice.rightLevel += voice.rightStep * (stop - offset);
      stop -= 3;
      while (offset < stop) {
         out[offset++] += samples[sampleIndex--] * volume;
         volume += delta;
         out[offset++] += samples[sampleIndex--] * volume;
         volume += delta;
         out[offset++] += samples[sampleIndex--] * volume;
         volume += delta;
         out[offset++] += samples[sampleIndex--] * volume;
         volume += delta;
      }

      stop += 3;
      while (offset < stop) {
         out[offset++] += samples[sampleIndex--] * volume;
         volume += delta;
      }

      voice.currentVolume = volume >> 2;
      voice.position = sampleIndex << 8;
      return offset;
   }

   @Override
   final AudioSource nextSource() {
      return null;
   }
}
