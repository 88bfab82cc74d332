package unnamed;

final class Checker {

	// Gives a record that Direct3DRenderer.readFields reads into its int fields.
	static void check(Object[] record, int guard) {
		// Only a missing slot is filled; an int record already there is kept.
		if (record[0] == null)
			record[0] = new int[6];
	}
}
