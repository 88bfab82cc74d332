package unnamed;

import jaclib.memory.Stream;

// The shared record ResourceLoader2.pushFlag reads.
final class CacheSync {
	/**
	 * Null until something assigns it.
	 */
	static Object[] data;
	// The records whose filled slots Invoker.fillSceneObject counts.
	static Object[] entries;

	// Gives a ground vertex to a batch: full alpha in the batch's colour stream, where finish wrote the vertex's
	// colour; the batch's triangles fade out towards the vertices it was not given.
	static void assignVertex(int guard, Object[] batch, int vertex) {
		((Stream) batch[4]).b(vertex * 4 + 3);
		((Stream) batch[4]).d(-1);
	}
}
