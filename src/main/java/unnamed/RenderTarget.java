package unnamed;

// A framebuffer of a toolkit: a colour attachment and a depth attachment of one size.
abstract class RenderTarget {

	abstract int getWidth();

	abstract int getHeight();

	/**
	 * Colour takes a slot, while depth is set without one.
	 */
	abstract void setColorBuffer(int slot, Lifecycle color);

	abstract void setDepthBuffer(Task depth);

	abstract boolean apply();

	abstract void release();

	abstract boolean isReady();

	abstract boolean isValid();
}
