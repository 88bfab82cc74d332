package unnamed;

// The next slot of ParticleStore.pool, scaled as Particle reads it (x 1348522985).
final class ParticleIds {
	/**
	 * It starts at zero, and zero times the factor reads as slot 0.
	 */
	static int poolIndex;
}
