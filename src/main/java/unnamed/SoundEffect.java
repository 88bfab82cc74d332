/*
 * Synthesizes one sound effect into a static int buffer. readParameters decodes the envelopes,
 * per-voice volume, detune and delay, the echo settings and an IIR filter from a byte source.
 * synthesize then mixes the voices sample by sample with optional vibrato and tremolo, gates them
 * with a pulse envelope, adds echo, filters, and clamps to 16-bit range. The buffer and the
 * per-voice scratch arrays are static, so all instances share them and each call overwrites the
 * last result.
 */
package unnamed;

import java.util.Random;

final class SoundEffect {
	private int[] detunes;
	private IirFilter filter;
	private static int[] noiseTable;
	private Envelope tremoloLfo;
	private Envelope filterSweep;
	private Envelope vibratoEnvelope;
	private int[] delays;
	private int echoPercent = 100;
	private int echoDelay;
	private Envelope pulseEnvelope;
	private Envelope pulseLfo;
	private static int[] outputBuffer;
	private static int[] sineTable;
	int duration;
	private int[] volumes;
	private Envelope vibratoLfo;
	private Envelope tremoloEnvelope;
	private Envelope amplitudeEnvelope;
	private Envelope frequencyEnvelope;
	private static int[] voiceVolumes;
	private static int[] voiceStepRates;
	private static int[] sampleOffsets;
	int startTime;
	private static int[] voicePhases;
	private static int[] voiceStartSteps;

	static int nextRandomInt(Random random) {
		return random.nextInt();
	}

	/**
	 * Phase uses its low 15 bits, with 32768 units per cycle. Waveform 1 is square, giving
	 * +amplitude in the first half; 2 scales the sine table by amplitude >> 14; 3 is a ramp from
	 * -amplitude up toward +amplitude; 4 is noise that changes every 2607 phase units; any other
	 * value yields 0.
	 */
	private final int applyWaveform(int phase, int amplitude, int waveform) {
		if (waveform == 1) {
			if ((phase & 32767) < 16384)
				return amplitude;
			else
				return -amplitude;
		} else if (waveform == 2)
			return (sineTable[phase & 32767] * amplitude >> 14);
		else if (waveform == 3)
			return (((phase & 32767) * amplitude >> 14) - amplitude);
		else if (waveform == 4)
			return noiseTable[phase / 2607 & 32767] * amplitude;
		else
			return 0;
	}

	static {
		/* static-field initializer */ {
			// The seed 0 makes the noise table the same on every run; (nextInt & 2) - 1 keeps only
			// bit 1, giving -1 or 1.
			Random random = new Random(0L);
			noiseTable = new int[32768];
			for (int i = 0; i < 32768; i++)
				noiseTable[i] = (nextRandomInt(random) & 2) - 1;
			sineTable = new int[32768];
			// 32768 / 5215.1903 is about 2π, so the table holds one full period at amplitude
			// 16384, matching the >> 14 in applyWaveform.
			for (int i = 0; i < 32768; i++)
				sineTable[i] = (int) (Math.sin(i / 5215.1903) * 16384.0);
			// synthesize writes length entries here, so length must not exceed 220500.
			outputBuffer = new int[220500];
			voiceStepRates = new int[5];
			voiceStartSteps = new int[5];
			sampleOffsets = new int[5];
			voiceVolumes = new int[5];
			voicePhases = new int[5];
		}
	}

	SoundEffect() {
		detunes = (new int[] { 0, 0, 0, 0, 0 });
		volumes = (new int[] { 0, 0, 0, 0, 0 });
		duration = 500;
		echoDelay = 0;
		delays = (new int[] { 0, 0, 0, 0, 0 });
		startTime = 0;
	}

	/**
	 * Fields are read in a fixed order from the cursor in args, so the decode calls must follow
	 * the data layout. The vibrato, tremolo and pulse pairs are decoded only when their marker
	 * byte is nonzero; otherwise they stay null, which synthesize checks.
	 */
	final void readParameters(Object args[]) {
		frequencyEnvelope = new Envelope();
		frequencyEnvelope.decode(args);
		amplitudeEnvelope = new Envelope();
		amplitudeEnvelope.decode(args);
		if (ByteReader.read((byte) -49, args) != 0) {
			((int[]) args[0])[0] -= -2036852463;
			vibratoEnvelope = new Envelope();
			vibratoEnvelope.decode(args);
			vibratoLfo = new Envelope();
			vibratoLfo.decode(args);
		}
		if (ByteReader.read((byte) -70, args) != 0) {
			((int[]) args[0])[0] -= -2036852463;
			tremoloEnvelope = new Envelope();
			tremoloEnvelope.decode(args);
			tremoloLfo = new Envelope();
			tremoloLfo.decode(args);
		}
		if (ByteReader.read((byte) -103, args) != 0) {
			((int[]) args[0])[0] -= -2036852463;
			pulseEnvelope = new Envelope();
			pulseEnvelope.decode(args);
			pulseLfo = new Envelope();
			pulseLfo.decode(args);
		}
		for (int voice = 0; voice < 10; voice++) {
			int volume = UnsignedReader.readUnsigned(args, (byte) 80);
			// A zero volume ends the voice list, and synthesize skips voices whose volume stays 0.
			if (volume == 0)
				break;
			volumes[voice] = volume;
			detunes[voice] = SignedReader.readSigned(args, (byte) -120);
			delays[voice] = UnsignedReader.readUnsigned(args, (byte) -42);
		}
		echoDelay = UnsignedReader.readUnsigned(args, (byte) 106);
		echoPercent = UnsignedReader.readUnsigned(args, (byte) -102);
		duration = FrameFactory.readInt(0, args);
		startTime = FrameFactory.readInt(0, args);
		filter = new IirFilter();
		filterSweep = new Envelope();
		filter.decode(args, filterSweep);
	}

	/**
	 * The returned buffer is valid only until the next call on any instance. Under 10
	 * milliseconds, the first length entries are cleared and returned as silence.
	 */
	final int[] synthesize(int length, int milliseconds) {
		ArrayUtil2.clearInt(outputBuffer, 0, length);
		if (milliseconds < 10)
			return outputBuffer;
		// ratio is samples per millisecond, so length 22050 over 1000 gives 22.05. A value v
		// becomes a per-sample phase step of v * 32.768 / ratio, which is v cycles per 1000
		// milliseconds.
		double ratio = length / (milliseconds + 0.0);
		frequencyEnvelope.reset();
		amplitudeEnvelope.reset();
		int vibratoStep = 0;
		int vibratoBase = 0;
		int vibratoPhase = 0;
		if (vibratoEnvelope != null) {
			vibratoEnvelope.reset();
			vibratoLfo.reset();
			vibratoStep = (int) ((vibratoEnvelope.end - vibratoEnvelope.start) * 32.768 / ratio);
			vibratoBase = (int) (vibratoEnvelope.start * 32.768 / ratio);
		}
		int tremoloStep = 0;
		int tremoloBase = 0;
		int tremoloPhase = 0;
		if (tremoloEnvelope != null) {
			tremoloEnvelope.reset();
			tremoloLfo.reset();
			tremoloStep = (int) ((tremoloEnvelope.end - tremoloEnvelope.start) * 32.768 / ratio);
			tremoloBase = (int) (tremoloEnvelope.start * 32.768 / ratio);
		}
		for (int voice = 0; voice < 5; voice++) {
			if (volumes[voice] != 0) {
				SoundEffect.voicePhases[voice] = 0;
				// Delay shifts a voice later by delay * ratio samples; anything shifted past
				// length is dropped.
				sampleOffsets[voice] = (int) (delays[voice] * ratio);
				// Volume 100 maps to 16384; the amplitude per sample is level * this >> 15.
				voiceVolumes[voice] = (volumes[voice] << 14) / 100;
				// Each detune unit multiplies the rate by this factor, so 120 units double it.
				voiceStepRates[voice] = (int) ((frequencyEnvelope.end - frequencyEnvelope.start) * 32.768 * Math
						.pow(1.0057929410678534, detunes[voice])
						/ ratio);
				voiceStartSteps[voice] = (int) (frequencyEnvelope.start * 32.768 / ratio);
			}
		}
		for (int sample = 0; sample < length; sample++) {
			int frequency = frequencyEnvelope.step(length);
			int level = amplitudeEnvelope.step(length);
			if (vibratoEnvelope != null) {
				int vibratoLevel = vibratoEnvelope.step(length);
				frequency += applyWaveform(vibratoPhase, vibratoLfo.step(length), vibratoEnvelope.waveform) >> 1;
				vibratoPhase += (vibratoLevel * vibratoStep >> 16) + vibratoBase;
			}
			if (tremoloEnvelope != null) {
				int tremoloLevel = tremoloEnvelope.step(length);
				// Level is scaled by (wave / 2 + 32768) / 32768, so a zero wave leaves it
				// unchanged.
				level = (level * ((applyWaveform(tremoloPhase, tremoloLfo.step(length), tremoloEnvelope.waveform) >> 1) + 32768) >> 15);
				tremoloPhase += (tremoloLevel * tremoloStep >> 16) + tremoloBase;
			}
			for (int voice = 0; voice < 5; voice++) {
				if (volumes[voice] != 0) {
					int index = sample + sampleOffsets[voice];
					if (index < length) {
						outputBuffer[index] += applyWaveform(SoundEffect.voicePhases[voice],
								level * voiceVolumes[voice] >> 15, frequencyEnvelope.waveform);
						SoundEffect.voicePhases[voice] += ((frequency * voiceStepRates[voice] >> 16) + voiceStartSteps[voice]);
					}
				}
			}
		}
		// Samples are muted while pulseHigh is set, and the gate starts high. Phase grows by 256
		// per sample and flips the gate at a threshold between start and end, interpolated by the
		// envelope while high and by the LFO while low.
		if (pulseEnvelope != null) {
			pulseEnvelope.reset();
			pulseLfo.reset();
			int pulsePhase = 0;
			int pulseCounter = 0;
			int pulseHigh = 1;
			for (int sample = 0; sample < length; sample++) {
				int pulseEnv = pulseEnvelope.step(length);
				int pulseLevel = pulseLfo.step(length);
				int threshold;
				if (pulseHigh != 0)
					threshold = (pulseEnvelope.start + ((pulseEnvelope.end - pulseEnvelope.start) * pulseEnv >> 8));
				else
					threshold = (pulseEnvelope.start + ((pulseEnvelope.end - pulseEnvelope.start) * pulseLevel >> 8));
				pulsePhase += 256;
				if (pulsePhase >= threshold) {
					pulsePhase = 0;
					pulseHigh = pulseHigh == 0 ? 1 : 0;
				}
				if (pulseHigh != 0)
					outputBuffer[sample] = 0;
			}
		}
		if (echoDelay > 0 && echoPercent > 0) {
			int echoOffset = (int) (echoDelay * ratio);
			// Runs forward in place, so boosted samples feed later echoes: at 50 percent, the copy
			// two offsets later is 25 percent.
			for (int idx = echoOffset; idx < length; idx++)
				outputBuffer[idx] += (outputBuffer[idx - echoOffset] * echoPercent / 100);
		}
		// Filtering happens in place: each output overwrites the sample, feed-forward taps read
		// that index and later ones that still hold input, and feedback taps read earlier filtered
		// outputs.
		if (filter.bandCounts[0] > 0 || filter.bandCounts[1] > 0) {
			filterSweep.reset();
			int sweep = filterSweep.step(length + 1);
			// Coefficients are recomputed from the sweep every 128 samples; no filtering happens
			// unless length is at least orderA + orderB.
			int orderA = filter.computeCoefficients(0, sweep / 65536.0F);
			int orderB = filter.computeCoefficients(1, sweep / 65536.0F);
			if (length >= orderA + orderB) {
				int sample = 0;
				int limit = orderB;
				if (limit > length - orderA)
					limit = length - orderA;
				// During warm-up, feedback uses only as many past outputs as exist so far.
				for (; sample < limit; sample++) {
					int acc = (int) (((long) outputBuffer[sample + orderA] * IirFilter.gainFixed) >> 16);
					for (int k = 0; k < orderA; k++)
						acc += (int) (((long) outputBuffer[sample + orderA - 1 - k] * IirFilter.fixedState[0][k]) >> 16);
					for (int k = 0; k < sample; k++)
						acc -= (int) (((long) outputBuffer[sample - 1 - k] * IirFilter.fixedState[1][k]) >> 16);
					outputBuffer[sample] = acc;
					sweep = filterSweep.step(length + 1);
				}
				for (int chunk = 128;; chunk += 128) {
					if (chunk > length - orderA)
						chunk = length - orderA;
					for (; sample < chunk; sample++) {
						int acc = (int) (((long) outputBuffer[sample + orderA] * IirFilter.gainFixed) >> 16);
						for (int k = 0; k < orderA; k++)
							acc += (int) (((long) outputBuffer[sample + orderA - 1 - k] * IirFilter.fixedState[0][k]) >> 16);
						for (int k = 0; k < orderB; k++)
							acc -= (int) (((long) outputBuffer[sample - 1 - k] * IirFilter.fixedState[1][k]) >> 16);
						outputBuffer[sample] = acc;
						sweep = filterSweep.step(length + 1);
					}
					if (sample >= length - orderA)
						break;
					orderA = filter.computeCoefficients(0, sweep / 65536.0F);
					orderB = filter.computeCoefficients(1, sweep / 65536.0F);
				}
				// In the tail, feed-forward taps that would read past length are skipped, as if
				// those inputs were zero.
				for (; sample < length; sample++) {
					int acc = 0;
					for (int k = sample + orderA - length; k < orderA; k++)
						acc += (int) (((long) outputBuffer[sample + orderA - 1 - k] * IirFilter.fixedState[0][k]) >> 16);
					for (int k = 0; k < orderB; k++)
						acc -= (int) (((long) outputBuffer[sample - 1 - k] * IirFilter.fixedState[1][k]) >> 16);
					outputBuffer[sample] = acc;
					filterSweep.step(length + 1);
				}
			}
		}
		// Echo and filtering can push the sums past signed 16-bit range, so each sample is clamped
		// here.
		for (int sample = 0; sample < length; sample++) {
			if (outputBuffer[sample] < -32768)
				outputBuffer[sample] = -32768;
			if (outputBuffer[sample] > 32767)
				outputBuffer[sample] = 32767;
		}
		return outputBuffer;
	}
}
