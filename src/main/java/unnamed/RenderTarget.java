package unnamed;

// A framebuffer of a toolkit: a colour attachment and a depth attachment of one size.
abstract class RenderTarget {

	abstract int getWidth();

	abstract int getHeight();

	abstract void setPending(int slot, Lifecycle colour);

	abstract void setLinked(Task depth);

	abstract boolean apply();

	abstract void release();

	abstract boolean isReady();

	abstract boolean isValid();
}
