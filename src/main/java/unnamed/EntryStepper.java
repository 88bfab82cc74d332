package unnamed;

final class EntryStepper {

	// The slots of the corners' x, y and z in an emitter's position ints (EntryRefresher).
	private static final int[][] corners = { { 2, 6, 9 }, { 4, 7, 10 }, { 5, 8, 11 } };

	// Steps an emitter by delta ms. Its particles advance; then, unless it is stopping (entry[2][1]) or its model
	// was not refreshed since the last step (skip), it emits at its definition's rate: [12] particles a second,
	// owed in 64ths in entry[0][3]. Each new particle starts at a random point of the emitter's triangle, taken
	// between where it stood at the last step and where it stands now, and moves along the triangle's normal
	// ((b - a) x (c - a)) with a speed between [23] and [24], a life between [19] and [20] ms, the colour [27] and
	// the size [30] (these definition ints kept plain). entry[0][6] counts the live particles.
	static void step(boolean skip, long now, Object[] entry, Sink sink, int delta, int guard) {
		NodeList particles = (NodeList) entry[4];
		// Particles advance before any emission, so this step does not advance the particles it
		// emits.
		for (Particle particle = (Particle) particles.firstNode(); particle != null; particle = (Particle) particles.nextNode()) {
			particle.advance(now, delta);
		}
		int[] state = (int[]) entry[0];
		int[] settings = (int[]) ((Object[]) entry[6])[0];
		int[] from = (int[]) ((Object[]) entry[8])[0];
		int[] to = (int[]) ((Object[]) entry[5])[0];
		if (!skip && !((boolean[]) entry[2])[1]) {
			// The rate times delta is counted in 64ths: 30 a second over 50 ms owes 96, which is 1
			// particle with 32 left over.
			int owed = state[3] * -994949977 + settings[12] * delta * 64 / 1000;
			int count = owed / 64;
			// Carrying the remainder keeps slow rates from rounding down to none.
			state[3] = owed % 64 * -457235689;
			double ax = to[6] - to[2], ay = to[7] - to[4], az = to[8] - to[5];
			double bx = to[9] - to[2], by = to[10] - to[4], bz = to[11] - to[5];
			double nx = ay * bz - az * by, ny = az * bx - ax * bz, nz = ax * by - ay * bx;
			double length = Math.sqrt(nx * nx + ny * ny + nz * nz);
			int[] velocity = new int[3];
			// A triangle of no area has no normal, so its particles start with zero velocity.
			if (length != 0.0D) {
				velocity[0] = (int) (nx * 32767.0D / length);
				velocity[1] = (int) (ny * 32767.0D / length);
				velocity[2] = (int) (nz * 32767.0D / length);
			}
			for (int n = 1; n <= count; n++) {
				double u = Math.random();
				double v = Math.random();
				// Folding u and v when their sum passes 1 keeps the point inside the triangle.
				if (u + v > 1.0D) {
					u = 1.0D - u;
					v = 1.0D - v;
				}
				int[] at = new int[3];
				for (int axis = 0; axis < 3; axis++) {
					int[] corner = corners[axis];
					double then = from[corner[0]] + u * (from[corner[1]] - from[corner[0]]) + v * (from[corner[2]] - from[corner[0]]);
					double here = to[corner[0]] + u * (to[corner[1]] - to[corner[0]]) + v * (to[corner[2]] - to[corner[0]]);
					// Spreads the new particles along the step, so the last (n == count) starts
					// where the emitter stands now.
					at[axis] = (int) (then + (here - then) * n / count);
				}
				int speed = settings[23] + (int) (Math.random() * (settings[24] - settings[23]));
				int life = settings[19] + (int) (Math.random() * (settings[20] - settings[19]));
				// Takes the slot below the pool index; & 0x3ff wraps it into 0 to 1023, so index 0
				// gives 1023.
				int slot = ParticleIds.poolIndex * 1348522985 - 1 & 0x3ff;
				Particle reused = ParticleStore.pool[slot];
				if (reused != null) {
					ParticleStore.pool[slot] = null;
					ParticleIds.poolIndex = slot * -1055706023;
					reused.initialize(entry, at[0], at[1], at[2], velocity[0], velocity[1], velocity[2], speed, life, settings[27], settings[30], 0, false, true);
				} else {
					new Particle(entry, at[0], at[1], at[2], velocity[0], velocity[1], velocity[2], speed, life, settings[27], settings[30], 0, false, true);
				}
			}
		}
		// Only corner slots are copied: slot 3 and slots 0 and 1 hold the scaled middle.
		for (int slot = 2; slot < 12; slot++) {
			if (slot != 3) {
				from[slot] = to[slot];
			}
		}
		int live = 0;
		// Counts the list as it stands after this step.
		for (ListNode node = particles.sentinel.next; node != particles.sentinel; node = node.next) {
			live++;
		}
		state[6] = live * 903266977;
	}
}
