/*
 * Writes sound effects byte by byte and checks how the decoders read and render them. envelope and
 * tone lay out the fields in the order the readers consume them. synthesize renders one tone at
 * 22050 samples a second. The tests cover SoundClip loading from a file store, mixing into clipped
 * 8-bit PCM with loop points, silence trimming, Envelope stepping, the swept IirFilter
 * coefficients, and echo feedback.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoundTest {

	@TempDir
	Path dir;

	// An envelope: waveform, start, end, then (end in 65536ths of the tone, peak) for each segment.
	private static void envelope(DataOutputStream out, int waveform, int start, int end, int... segments) throws IOException {
		out.writeByte(waveform);
		out.writeInt(start);
		out.writeInt(end);
		// The segment count is half the values given, stored as one byte, and each value follows
		// as a short.
		out.writeByte(segments.length / 2);
		for (int value : segments) {
			out.writeShort(value);
		}
	}

	// A tone at a fixed pitch (Hz) with its volume held full, one oscillator at volume percent, then its echo,
	// duration and offset (ms) and the filter's bytes (none: no filter).
	private static void tone(DataOutputStream out, int waveform, int pitch, int volume, int echoDelay, int echoPercent, int duration, int offset, byte... filter) throws IOException {
		// The pitch envelope starts and ends at the same value, so the pitch stays fixed.
		envelope(out, waveform, pitch, pitch);
		envelope(out, 0, 0, 0, 0, 65535);
		out.write(new byte[3]); // no vibrato, tremolo or gating
		// A volume of 0 writes no oscillator at all, which produces the silent clip below.
		if (volume != 0) {
			out.write(new byte[] { (byte) volume, 64, 0 }); // detune 0, delay 0
		}
		// The 0 byte after the oscillators comes before the echo delay and percent.
		out.write(new byte[] { 0, (byte) echoDelay, (byte) echoPercent });
		out.writeInt(duration);
		out.writeInt(offset);
		// With no filter, a single 0 byte is written in the filter's place.
		out.write(filter.length == 0 ? new byte[1] : filter);
	}

	private static int[] synthesize(byte[] data, int duration) {
		SoundEffect effect = new SoundEffect();
		effect.readParameters(ObjectArrayFactory.create(new Object[3], -2097, data));
		// The sample count is duration * 22050 / 1000; for example, 40 ms gives 882 samples.
		return effect.synthesize(duration * 22050 / 1000, duration).clone();
	}

	@Test
	void soundClipLoadsFromTheStoreAndMixesItsTonesInto8BitPcm() throws Exception {
		ByteArrayOutputStream twoTones = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(twoTones);
		out.writeByte(0);
		tone(out, 1, 100, 60, 0, 0, 40, 20);
		tone(out, 1, 100, 60, 0, 0, 60, 20);
		out.write(new byte[7]);
		out.writeShort(30);
		out.writeShort(70);
		ByteArrayOutputStream silent = new ByteArrayOutputStream();
		out = new DataOutputStream(silent);
		tone(out, 1, 100, 0, 0, 0, 10, 0);
		out.write(new byte[13]);
		ByteArrayOutputStream group = new ByteArrayOutputStream();
		out = new DataOutputStream(group);
		out.writeByte(0);
		// The length covers the 2-byte file count, the two 4-byte sizes and both files, which
		// follow back to back in the order of their sizes.
		out.writeInt(2 + 8 + twoTones.size() + silent.size());
		out.writeShort(2);
		out.writeInt(twoTones.size());
		out.writeInt(silent.size());
		twoTones.writeTo(out);
		silent.writeTo(out);
		ResourceCache.writeCacheFile(new File(dir.toFile(), "sound.dat"), 100, "sound.dat");
		ResourceCache.writeCacheFile(new File(dir.toFile(), "sound.idx"), 100, "sound.idx");
		Object[] store = FileStore.open("sound.dat", "sound.idx", 100000);
		// This stores the bytes as group 4 of the store, the group that SoundClip.load reads
		// below.
		assertTrue(SegmentVerifier.writeGroup(group.toByteArray(), store, -13, 4, group.size()));
		Object[] archive = ArchiveLoader.open(store);

		SoundClip clip = SoundClip.load(archive, 4, 0);
		BufferState stream = clip.createStream();
		byte[] data = stream.data;
		assertEquals(22050, stream.sampleRate);
		// Both tones start at 20 ms. The longer one ends at 20 + 60 = 80 ms, which is 1764
		// samples.
		assertEquals(22050 * 80 / 1000, data.length, "the longer tone's offset plus duration");
		assertEquals(22050 * 30 / 1000, stream.loopStart);
		assertEquals(22050 * 70 / 1000, stream.loopEnd);
		// 441 samples are the 20 ms offset.
		assertArrayEquals(new byte[441], Arrays.copyOf(data, 441), "silence before the offset");
		int high = 0;
		int low = 0;
		// From 441 to 1323 (20 to 60 ms) both tones sound, and their sum of 76 + 76 clips to the
		// byte range.
		for (int index = 441; index < 1323; ++index) {
			high = Math.max(high, data[index]);
			low = Math.min(low, data[index]);
		}
		assertEquals(127, high, "two tones of 76 clip at 127");
		assertEquals(-128, low);
		for (int index = 1323; index < data.length; ++index) {
			assertTrue(data[index] == 76 || data[index] == -77, "one tone alone");
		}

		// Trimming removes the 20 ms lead-in. The clip shrinks to 60 ms, and the loop start moves
		// from 30 to 10 ms, which is 220 samples.
		assertEquals(1, clip.trimSilence());
		BufferState trimmed = clip.createStream();
		assertEquals(22050 * 60 / 1000, trimmed.data.length);
		assertEquals(127, trimmed.data[0]);
		assertEquals(22050 * 10 / 1000, trimmed.loopStart);
		assertEquals(0, clip.trimSilence(), "nothing left to trim");

		// The silent tone lasts 10 ms, so the clip is 220 zero samples.
		assertArrayEquals(new byte[220], SoundClip.load(archive, 4, 1).createStream().data, "a silent tone");
		assertNull(SoundClip.load(archive, 4, 2));
		assertNull(SoundClip.load(archive, 5, 0));
	}

	@Test
	void envelopeRunsStraightBetweenItsSegmentPeaksAndHoldsTheLast() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Three segments are given as (end, peak) pairs: (0, 0), (32768, 65535) and (65535, 0).
		// The start and end are written as signed ints.
		envelope(new DataOutputStream(bytes), 2, -5, 300, 0, 0, 32768, 65535, 65535, 0);
		Envelope envelope = new Envelope();
		assertEquals(0, envelope.step(100), "no segments");
		envelope.decode(ObjectArrayFactory.create(new Object[3], -2097, bytes.toByteArray()));
		assertEquals(2, envelope.waveform);
		assertEquals(-5, envelope.start);
		assertEquals(300, envelope.end);
		envelope.reset();
		int[] levels = new int[110];
		for (int tick = 0; tick < levels.length; ++tick) {
			levels[tick] = envelope.step(100);
		}
		assertEquals(0, levels[0]);
		// The level rises from 0 at tick 0 to 65535 at tick 50, which is 32768 / 65536 of 100
		// ticks.
		assertEquals(65535 / 2, levels[25], 1);
		assertEquals(65535, levels[50], "the peak at 32768/65536 of 100 samples");
		// The level falls over the 49 ticks from 50 to 99, so at tick 75, with 24 ticks left, it
		// is 65535 * 24 / 49.
		assertEquals(65535 * 24 / 49, levels[75], 1);
		assertEquals(0, levels[99]);
		assertEquals(0, levels[109], "the last peak holds");
		// reset restarts the walk, so the second step is one fiftieth of the rise.
		envelope.reset();
		assertEquals(0, envelope.step(100));
		assertEquals(65535 / 50, envelope.step(100), 1);
	}

	// One feed-forward pole pair swept from 3 octaves and 10 dB to 6 octaves and 20 dB.
	private static byte[] sweptFilter() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0x10);
		out.writeInt(0);
		out.writeByte(1);
		// The octave is in 8192ths and the level in 655.36ths of a dB, so 6554 is about 10 dB and
		// 13107 about 20 dB.
		out.writeShort(3 * 8192);
		out.writeShort(6554);
		out.writeShort(6 * 8192);
		out.writeShort(13107);
		// The sweep envelope ramps from 0 to 65535, which moves t from the first setting to the
		// second.
		envelope(out, 0, 0, 0, 0, 0, 65535, 65535);
		return bytes.toByteArray();
	}

	@Test
	void filterCoefficientsFollowTheSweepAndAreRenewedEvery128Samples() throws Exception {
		byte[] data = sweptFilter();
		Object[] buffer = ObjectArrayFactory.create(new Object[3], -2097, data);
		IirFilter filter = new IirFilter();
		filter.decode(buffer, new Envelope());
		// decode must consume every byte, the trailing sweep envelope included.
		assertEquals(data.length, ((int[]) buffer[0])[0] * -661522447, "the sweep envelope is read whole");
		// The expected pole pair follows the test's own formula. Radius r comes from the
		// interpolated dB, and the angle is the frequency times π / 11025. The coefficients are
		// -2r·cos(angle) and r², in 16.16 fixed point, with a unity gain of 65536.
		for (float t : new float[] { 0, 0.5F, 1 }) {
			double octaves = 3 + 3 * t;
			double radius = 1 - Math.pow(10, -(6554 + 6553 * t) / 655.36 / 20);
			double angle = 32.703197 * Math.pow(2, octaves) * Math.PI / 11025;
			assertEquals(2, filter.computeCoefficients(0, t));
			assertEquals(-2 * radius * Math.cos(angle) * 65536, IirFilter.fixedState[0][0], 2);
			assertEquals(radius * radius * 65536, IirFilter.fixedState[0][1], 2);
			assertEquals(65536, IirFilter.gainFixed);
		}
		assertEquals(0, filter.computeCoefficients(1, 0), "no feedback poles");

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		tone(new DataOutputStream(bytes), 1, 0, 10, 0, 0, 20, 0, data);
		int[] samples = synthesize(bytes.toByteArray(), 20);
		// With pitch 0 the oscillator gives a constant input. (10 << 14) / 100 = 1638, and 65535 *
		// 1638 >> 15 = 3275.
		int input = 65535 * ((10 << 14) / 100) >> 15;
		filter.computeCoefficients(0, 0);
		// One filter pass over three equal inputs with the t = 0 coefficients.
		int first = input + (input * IirFilter.fixedState[0][0] >> 16) + (input * IirFilter.fixedState[0][1] >> 16);
		// The coefficients hold for the first 128 samples, are recomputed at sample 128, and then
		// hold through sample 255.
		for (int index = 0; index < 128; ++index) {
			assertEquals(first, samples[index]);
		}
		for (int index = 129; index < 256; ++index) {
			assertEquals(samples[128], samples[index]);
		}
		assertNotEquals(first, samples[128], "the sweep has moved at sample 128");
	}

	@Test
	void echoAddsTheOutputItsDelayBackAtItsPercent() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		tone(new DataOutputStream(bytes), 1, 0, 10, 10, 50, 40, 0);
		int[] samples = synthesize(bytes.toByteArray(), 40);
		int input = 65535 * ((10 << 14) / 100) >> 15;
		// 10 ms is 220.5 samples, truncated to 220.
		int delay = (int) (10 * 22.05);
		assertEquals(input, samples[delay - 1]);
		assertEquals(input + input / 2, samples[delay]);
		// The echo feeds back the output and not the input: at 2 * delay it adds half of the
		// already-echoed 1.5 * input.
		assertEquals(input + (input + input / 2) / 2, samples[2 * delay]);
	}
}
