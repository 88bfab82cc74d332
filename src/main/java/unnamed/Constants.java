package unnamed;

final class Constants {

	// The int constant pool. Its values are lost; an entry is set only where the code's own logic fixes it.
	static int[] values = new int[1106];

	static {
		// ResourceLoader2.lookup brings a value into 0..3 by adding 4 below 0 and taking 4 off while ~value < [29].
		values[29] = -4;
		// VorbisCodebook.integerRoot squares while ~exp < [72] and multiplies once more when [72] == ~exp: exp > 1, then exp == 1.
		values[72] = -2;
		// GameTicker.runFrame eases by t = 1 - ([418] - elapsed)^3 / 1e6 while [186] < ~elapsed: t runs from 0 to 1
		// only for a duration of 100 ticks, so [418] is 100 and [186] is -101 (elapsed below 100). It takes the yaw
		// the short way round the 16384 steps of a turn: [112] masks an angle, and a difference above 8192 (while
		// [848] > ~difference) or below -8192 ([849]) is taken a turn back.
		values[112] = 16383;
		values[186] = -101;
		values[418] = 100;
		values[848] = -8193;
		values[849] = -8192;
		// FrameProcessor.processFrame hands [101] to ResourceCache.lookupOrCreate as its mode, where any but 3 reads
		// past the end of its two-slot table.
		values[101] = 3;
	}
}
