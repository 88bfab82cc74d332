package unnamed;

final class ColliderLoader {

	// The region an object of a ground cell fills. ObjectLoader.createEntry(check, sink, object), not yet in the
	// build, has this shape and, as written, finds none; so does this.
	static Region3D load(Sink sink, Object[] object, int guard) {
		return null;
	}
}
