package unnamed;

// The ring of recycled particle batches: 1 << PoolSettings.sizeIndex slots, written at BatchPoolState.writeIndex
// and read at SharedState.poolReadIndex.
final class BatchPool {
	static EventBatch[] batches = new EventBatch[16];
}
