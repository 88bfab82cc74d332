package unnamed;

final class Constants {

	// The int constant pool. Its values are lost; an entry is set only where the code's own logic fixes it.
	static int[] values = new int[1106];
}
