package unnamed;

// Released particles, a ring of 1024 that EntryStepper takes new ones from before it makes more.
final class ParticleStore {
	/**
	 * All 1024 slots start null until particles are released into them.
	 */
	static Particle[] pool = new Particle[1024];
}
