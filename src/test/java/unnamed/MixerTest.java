/*
 * Tests the audio mixer. Voices added to an AudioMixer chain are mixed into int buffers, playing
 * forward, backward and at other rates, with volume ramps, pan and loops, and each leaves the
 * chain when it finishes. Timed nodes linked into the mixer's private queue fire at the frame
 * counts reached while mixing or skipping. AudioSettings.stereo is a static flag that doubles the
 * buffer into left and right pairs, and it is reset after each test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MixerTest {

	private static final byte[] DATA = { 10, 20, 30, 40, 50, 60, 70, 80 };

	/**
	 * JUnit makes a new instance for each test, so each starts with an empty chain.
	 */
	private final AudioMixer chain = new AudioMixer();

	@AfterEach
	void mono() {
		AudioSettings.stereo = false;
	}

	// Volume 64 maps a sample byte to byte << 8 in the mix.
	private VoiceSampler voice(BufferState buffer, int rate, int volume, int pan) {
		VoiceSampler voice = VoiceSampler.create(buffer, rate, volume, pan);
		chain.addChild(voice);
		return voice;
	}

	private int[] mix(int frames) {
		// In stereo each frame takes two ints, left then right.
		int[] out = new int[AudioSettings.stereo ? frames * 2 : frames];
		chain.fillSamples(out, 0, frames);
		return out;
	}

	private static int[] times256(int... values) {
		for (int i = 0; i < values.length; i++) {
			values[i] <<= 8;
		}
		return values;
	}

	@Test
	void voicePlaysThroughTheChainAndLeavesItWhenFinished() {
		// Rate 256 steps one sample a frame, so the eight samples are followed by zeros once the
		// voice ends.
		voice(new BufferState(22050, DATA, 0, 0), 256, 64, 8192);
		assertArrayEquals(times256(10, 20, 30, 40, 50, 60, 70, 80, 0, 0), mix(10));
		assertNull(chain.getFirst(), "a finished voice leaves the chain");

		voice(new BufferState(22050, DATA, 0, 0), 128, 64, 8192);
		// Rate 128 steps half a sample, giving midpoints; the last one, 40, is 80 blended with the
		// silence past the end.
		assertArrayEquals(times256(10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75, 80, 40, 0), mix(17));
		assertNull(chain.getFirst());

		VoiceSampler backward = voice(new BufferState(22050, DATA, 0, 0), 256, 64, 8192);
		// Positions count 256ths of a sample, so 7 << 8 is the last sample.
		backward.setPosition(7 << 8);
		backward.setReversed(true);
		assertArrayEquals(times256(80, 70, 60, 50, 40, 30, 20, 10, 0), mix(9));
		assertNull(chain.getFirst());
	}

	@Test
	void volumeRampAndStereoPan() {
		VoiceSampler ramp = voice(new BufferState(22050, DATA, 0, 0), 256, 0, 8192);
		// Volume 0 writes nothing but still moves the position, hence setPosition(0) before the
		// ramp.
		assertArrayEquals(new int[4], mix(4), "a silent voice is only advanced");
		ramp.setPosition(0);
		ramp.startRamp(4, 64, 8192);
		// Over four frames the volume climbs 0, 16, 32 and 48, then holds at 64; since 64 scales
		// by 256, each volume step scales by 4.
		assertArrayEquals(new int[] { 0, 20 * 64, 30 * 128, 40 * 192, 50 << 8, 60 << 8 }, mix(6));
		assertEquals(64, ramp.getVolume());
		ramp.unlink();

		AudioSettings.stereo = true;
		// pan 4096 of 16384: left sqrt(1.5), right sqrt(0.5) times the volume
		voice(new BufferState(22050, DATA, 0, 0), 256, 64, 4096);
		int[] out = mix(2);
		// Those factors are about 78 and 45 at volume 64, times 4 for each volume step.
		assertArrayEquals(new int[] { 10 * 78 * 4, 10 * 45 * 4, 20 * 78 * 4, 20 * 45 * 4 }, out);
	}

	@Test
	void loopsRepeatTheirPartAndPingPongTurnsAtItsEnds() {
		VoiceSampler looped = voice(new BufferState(22050, DATA, 2, 5), 256, 64, 8192);
		looped.setLoopCount(2);
		// Samples 2 to 4 (30, 40, 50) play twice more after the first pass, then the rest plays to
		// the end.
		assertArrayEquals(times256(10, 20, 30, 40, 50, 30, 40, 50, 30, 40, 50, 60, 70, 80, 0), mix(15));
		assertNull(chain.getFirst());

		VoiceSampler pingPong = voice(new BufferState(22050, DATA, 2, 5, true), 256, 64, 8192);
		// A count of -1 loops forever, so the voice stays in the chain.
		pingPong.setLoopCount(-1);
		// back from the loop end the position sits 255/256 into a sample, and turns on the loop start
		int[] turn = { 12790, 10230, 30 << 8, 30 << 8, 40 << 8, 50 << 8 };
		int[] expected = new int[17];
		System.arraycopy(times256(10, 20, 30, 40, 50), 0, expected, 0, 5);
		System.arraycopy(turn, 0, expected, 5, 6);
		System.arraycopy(turn, 0, expected, 11, 6);
		assertArrayEquals(expected, mix(17));
		assertSame(pingPong, chain.getFirst(), "an endless loop stays");
	}

	// A source that only counts the frames the chain hands it.
	static final class Frames extends AudioSource {
		int count;

		void skip(int length) {
			count += length;
		}

		void fillSamples(int[] buffer, int offset, int length) {
			count += length;
		}

		AudioSource getFirst() {
			return null;
		}

		AudioSource nextSource() {
			return null;
		}

		int getRemaining() {
			return 0;
		}
	}

	// A timed node that records how many frames the chain had passed each time it was called.
	static final class Tick extends AbstractNode {
		final List<Integer> calls = new ArrayList<>();
		final Frames clock;
		final int[] delays;
		int finished;

		/**
		 * delay is the first firing; fire returns the gap to the next one, and after a -1 the node
		 * is finished once.
		 */
		Tick(Frames clock, int delay, int... delays) {
			this.clock = clock;
			this.delay = delay;
			this.delays = delays;
		}

		int fire(AudioMixer mixer) {
			calls.add(clock.count);
			return delays[calls.size() - 1];
		}

		void finish() {
			finished++;
		}
	}

	@Test
	void timedNodesFireAtTheirSampleDelaysWhileMixingAndSkipping() throws Exception {
		Frames clock = new Frames();
		chain.addChild(clock);
		Tick early = new Tick(clock, 30, 50, -1);
		Tick late = new Tick(clock, 60, -1);
		Field timed = AudioMixer.class.getDeclaredField("timedNodes");
		timed.setAccessible(true);
		// Nodes are linked straight into the private queue, and nextBoundary is set to the
		// earliest delay, 30.
		BaseSequence sentinel = ((LinkedQueue) timed.get(chain)).sentinel;
		LinkedQueue.link(early, sentinel);
		LinkedQueue.link(late, sentinel);
		Field boundary = AudioMixer.class.getDeclaredField("nextBoundary");
		boundary.setAccessible(true);
		boundary.setInt(chain, 30);

		mix(25);
		chain.skip(25);
		mix(25);
		chain.skip(100);
		// early fires at frame 30 and again 50 later at 80, and late fires at 60. The clock saw 25
		// + 25 + 25 + 100 = 175 frames, skipped ones included.
		assertEquals(List.of(30, 80), early.calls);
		assertEquals(List.of(60), late.calls);
		assertEquals(1, early.finished);
		assertEquals(1, late.finished);
		// With no node left, the boundary is -1.
		assertEquals(-1, boundary.getInt(chain));
		assertEquals(175, clock.count);
	}
}
