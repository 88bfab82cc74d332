package unnamed;

// Where EventBatch.recycle puts the next recycled batch, scaled as it reads it (x -145395257).
final class BatchPoolState {
	static int writeIndex;
}
