package unnamed;

final class MatrixFactory {

	// The shadow object of a mask record (GlMatrix says its layout).
	static Matrix create(Object[] data, int guard) {
		// Each call makes a new object, and the record is handed on as it is.
		return new GlMatrix(data);
	}
}
