package unnamed;

final class Constants {

	// The int constant pool. Its values are lost; an entry is set only where the code's own logic fixes it.
	static int[] values = new int[1106];

	static {
		// ResourceLoader2.lookup brings a value into 0..3 by adding 4 below 0 and taking 4 off while ~value < [29].
		values[29] = -4;
		// VorbisCodebook.integerRoot squares while ~exp < [72] and multiplies once more when [72] == ~exp: exp > 1, then exp == 1.
		values[72] = -2;
	}
}
