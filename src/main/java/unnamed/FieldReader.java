package unnamed;

// The field of a record, as ResourceLoader2.pushFlag reads it.
final class FieldReader {

	/**
	 * The guard is ignored; the field is always slot 0.
	 */
	static Object read(int guard, Object[] record) {
		return record[0];
	}
}
