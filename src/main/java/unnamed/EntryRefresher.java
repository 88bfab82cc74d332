package unnamed;

final class EntryRefresher {

	// Reads where the emitter stands now from its model's emitter record (entry[1], whose ints the model's
	// attach wrote: corners at [0], [1], [11]; [6], [8], [10]; [7], [9], [12]) into entry[5]'s ints: the corners at
	// [2], [4], [5]; [6], [7], [8]; [9], [10], [11] (kept plain), and their middle at [3], [0], [1] (x, y, z, scaled
	// as Particle reads them). entry[8] keeps the corners of the last step.
	static void refresh(Object[] entry, int guard) {
		// Both arrays are made together the first time, so entry[8] starts as all zeros.
		if (entry[5] == null) {
			entry[5] = new Object[] { new int[12] };
			entry[8] = new Object[] { new int[12] };
		}
		// entry[1] must hold the model's emitter record before the first refresh.
		int[] emitter = (int[]) ((Object[]) entry[1])[0];
		int[] now = (int[]) ((Object[]) entry[5])[0];
		now[2] = emitter[0] * 1453826565;
		now[4] = emitter[1] * -1918116515;
		now[5] = emitter[11] * -615675827;
		now[6] = emitter[6] * -292356487;
		now[7] = emitter[8] * 1773576773;
		now[8] = emitter[10] * -1403313499;
		now[9] = emitter[7] * -1525105915;
		now[10] = emitter[9] * 1168857493;
		now[11] = emitter[12] * -1840970589;
		// Integer division truncates: corners 1, 2 and 2 give 1.
		now[3] = (now[2] + now[6] + now[9]) / 3 * 664591735;
		now[0] = (now[4] + now[7] + now[10]) / 3 * -2025663537;
		now[1] = (now[5] + now[8] + now[11]) / 3 * -67361521;
	}
}
