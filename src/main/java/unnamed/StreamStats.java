package unnamed;

// How many effectors act on every particle (those in GlobalForces.lookup), scaled as EventBatch reads it
// (x -1899106221); at 32 further ones act only on their own batch.
final class StreamStats {
	/**
	 * A static count, shared by every reader.
	 */
	static int activeCount;
}
