package unnamed;

final class SequenceRefresher {

	// Reads where an effector stands from the record its model's attach wrote ([0] ints [3], [0], [1]: x, y, z;
	// its slot 2's record when it has one) and turns its definition's direction ([4] x, [8] z) by the
	// orientation attach left in its slot 1, into the force record as Particle reads it.
	static void refresh(Object[] force, byte guard) {
		Object[] effector = (Object[]) force[2];
		// An effector with a slot-2 record takes its position from that record instead of from
		// itself.
		Object[] target = effector[2] != null ? (Object[]) effector[2] : effector;
		int[] position = (int[]) force[0];
		// Each value goes through two factors in turn, so change both factors together or the
		// position is lost.
		position[1] = ((int[]) target[0])[3] * -244693709 * 1691747507;
		position[0] = ((int[]) target[0])[0] * 334402815 * 950539347;
		position[2] = ((int[]) target[0])[1] * -773549629 * -422000839;
		int[] settings = (int[]) ((Object[]) force[1])[0];
		float x = settings[4] * -1853252133;
		float z = settings[8] * -765575163;
		float[] direction = (float[]) force[3];
		// Without an orientation the direction is used as it is. Note that [1] gets x and [0] gets
		// z.
		if (effector[1] == null) {
			direction[1] = x;
			direction[0] = z;
		} else {
			float[] matrix = ((Camera) effector[1]).values;
			// Only the x and z columns of the orientation are used, since the direction's y is
			// taken as 0.
			direction[1] = matrix[0] * x + matrix[8] * z;
			direction[0] = matrix[2] * x + matrix[10] * z;
		}
	}
}
