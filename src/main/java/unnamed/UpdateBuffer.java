package unnamed;

// The record ArrayFactory4.createUpdateBuffer wraps.
final class UpdateBuffer {
	Object[] data;

	UpdateBuffer(Object[] data) {
		// Keeps the array itself, so changes through either reference show in both.
		this.data = data;
	}
}
