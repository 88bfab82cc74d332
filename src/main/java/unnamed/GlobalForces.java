package unnamed;

// The effectors that act on every particle, keyed by their group: EventBatch registers them, and a particle
// whose emitter names a group takes the force of each one under it.
final class GlobalForces {
	/**
	 * Created once at class load with a size argument of 32.
	 */
	static final HashCache lookup = new HashCache(32);
}
