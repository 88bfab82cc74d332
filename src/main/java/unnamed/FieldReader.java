package unnamed;

// Only what ResourceLoader2.pushFlag calls: the field of a record.
final class FieldReader {

	static Object read(int guard, Object[] record) {
		return record[0];
	}
}
