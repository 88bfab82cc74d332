package unnamed;

final class SequenceFactory {

	// The force record of a model's effector, in the holder: [0] where it stands, [1] its definition, [2] the
	// effector, [3] its direction, [4] the node that links it into its batch (and, for one that acts on every
	// particle, into GlobalForces.lookup). Mode 66 is that kind, 76 one for its own batch.
	static Object[] create(int mode, Object[] effector, EventBatch batch, Object[] force) {
		force[0] = new int[3];
		force[1] = SharedState.resolve(effector, (byte) 56);
		force[2] = effector;
		force[3] = new float[2];
		// The node points back at the record it sits in.
		force[4] = new ArrayHolder(force);
		// The refresh comes last because it needs [0] to [3] already in place.
		SequenceRefresher.refresh(force, (byte) 49);
		return force;
	}
}
