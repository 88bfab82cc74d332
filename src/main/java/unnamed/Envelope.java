package unnamed;

// A tone's envelope: its waveform and range, and the segments its level follows over a tone's samples.
final class Envelope {
	int waveform;
	int start;
	int end;
	private int segmentCount;
	private int[] durations;
	private int[] peaks;
	private int ticks;
	private int segment;
	private int threshold;
	private int amplitude;
	private int delta;

	// The waveform (a byte), start and end (4 bytes each), the segment count (a byte), then for each segment the
	// sample where it ends, in 65536ths of the tone, and its peak level (2 bytes each).
	final void decode(Object[] buffer) {
		waveform = ByteReader.read((byte) 0, buffer);
		start = FrameFactory.readInt(0, buffer);
		end = FrameFactory.readInt(0, buffer);
		segmentCount = ByteReader.read((byte) 0, buffer);
		durations = new int[segmentCount];
		peaks = new int[segmentCount];
		for (int index = 0; index < segmentCount; ++index) {
			durations[index] = Checksum.readUnsignedShort(0, buffer);
			peaks[index] = Checksum.readUnsignedShort(0, buffer);
		}
	}

	final void reset() {
		ticks = 0;
		segment = 0;
		threshold = 0;
		amplitude = 0;
		delta = 0;
	}

	// The level at the next of length samples: it runs straight from each segment's peak to the next one's and
	// holds the last peak; 0 without segments.
	final int step(int length) {
		while (ticks >= threshold && segment < segmentCount) {
			// Levels carry 15 fraction bits so the per-sample delta can be fractional; 65535 << 15
			// still fits in an int.
			amplitude = peaks[segment] << 15;
			delta = 0;
			if (++segment < segmentCount) {
				// The long keeps durations times length from overflowing: a duration of 32768 with
				// length 1000 ends at sample 500.
				threshold = (int) ((long) durations[segment] * length >> 16);
				// A segment ending at or before the current sample gets no ramp; the loop jumps on
				// to the next peak.
				if (threshold > ticks) {
					delta = ((peaks[segment] << 15) - amplitude) / (threshold - ticks);
				}
			}
		}
		int level = amplitude >> 15;
		amplitude += delta;
		++ticks;
		return level;
	}
}
