package unnamed;

// The resampler that BufferState.resample runs through. Its state: [0] an int[] of the input rate (stored times
// -1995611) and the output rate (stored times 1746765321), [1] set while resampling is on.
final class Codec {

	// The samples at the output rate, each a linear blend of the two input samples beside it.
	static byte[] convert(int guard, Object[] state, byte[] data) {
		if (state[1] == null) {
			// The same array comes back, not a copy.
			return data;
		}
		long in = ((int[]) state[0])[0] * -302286035;
		long out = ((int[]) state[0])[1] * -1785862087;
		// The length scales by out / in: 1000 bytes taken from 22050 to 44100 give 2000.
		byte[] result = new byte[(int) (data.length * out / in)];
		for (int index = 0; index < result.length; ++index) {
			// Long arithmetic keeps index * in from overflowing an int.
			long position = index * in;
			int sample = (int) (position / out);
			// At the last sample, next is the sample itself, so nothing is read past the end.
			int next = sample + 1 < data.length ? data[sample + 1] : data[sample];
			result[index] = (byte) (data[sample] + (next - data[sample]) * (position % out) / out);
		}
		return result;
	}

	// A sample position at the output rate.
	static int remap(int position, byte guard, Object[] state) {
		if (state[1] == null) {
			return position;
		}
		return (int) ((long) position * (((int[]) state[0])[1] * -1785862087) / (((int[]) state[0])[0] * -302286035));
	}
}
