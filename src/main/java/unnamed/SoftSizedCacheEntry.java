/*
 * Cache entry that holds its result through a SoftReference, so getResult yields null once the
 * collector clears it.
 */
package unnamed;

import java.lang.ref.SoftReference;

final class SoftSizedCacheEntry extends ActionTask {
	@Override
	final Object getResult() {
		return this.ref.get();
	}

	private SoftReference ref;

	@Override
	final boolean isSoft() {
		return true;
	}

	SoftSizedCacheEntry(KeyedItem owner, Object result, int size) {
		super(owner, size);
		this.ref = new SoftReference(result);
	}
}
