package unnamed;

final class FieldAccess {

	// The record's slot.
	static Object get(Object[] record, int slot) {
		// Throws ArrayIndexOutOfBoundsException for a slot outside the record.
		return record[slot];
	}
}
