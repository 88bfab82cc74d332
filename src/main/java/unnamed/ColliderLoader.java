package unnamed;

final class ColliderLoader {

	// The region an object of a ground cell fills; the scene part that builds objects' bounds is not in the
	// tree, so an object holds none.
	static Region3D load(Sink sink, Object[] object, int guard) {
		return null;
	}
}
