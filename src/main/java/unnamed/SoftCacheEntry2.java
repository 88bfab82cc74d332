package unnamed;

import java.lang.ref.SoftReference;

final class SoftCacheEntry2 extends ActionTask {
	@Override
	final Object getResult() {
		return this.ref.get();
	}

	private SoftReference ref;

	@Override
	final boolean isReady() {
		return true;
	}

	SoftCacheEntry2(KeyedItem idx, Object result, int arg) {
		super(idx, arg);
		this.ref = new SoftReference(result);
	}
}
