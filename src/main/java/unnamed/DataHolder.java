package unnamed;

// The record ArrayFactory4.createDataHolder wraps.
final class DataHolder {
	Object[] data;

	DataHolder(Object[] data) {
		// Keeps the caller's array itself, so later changes to it show here.
		this.data = data;
	}
}
