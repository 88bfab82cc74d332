/*
 * Binds an AWT Canvas to a native drawing surface owned by a RenderContext. The constructor
 * creates the native side through ma, onResize pushes new dimensions through L, and applySize
 * forwards the canvas's current size through T. When the surface is the owner's current one,
 * onResize makes it current again, and dispose calls isReady before MA(true) releases the native
 * side. finalize hands a surface whose nativeid is still set to ResourceManager.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Dimension;

final class CanvasSurface extends Interpolator implements Renderable {
	/**
	 * Static, so the retry window is shared by every surface; any successful applySize disarms it.
	 */
	private static boolean retryArmed = false;
	private int height;
	long nativeid;
	private RenderContext owner;
	private int width;
	private Canvas canvas;
	private static long lastFailTime;

	@Override
	final void onResize(int newWidth, int newHeight) {
		try {
			width = newWidth;
			height = newHeight;
			L(canvas, newWidth, newHeight);
			// A surface that is current for its owner is made current again after a resize.
			if (owner.getCurrentSurface((byte) -103) == this) {
				this.makeCurrent();
			}
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		}
	}

	@Override
	public final int getWidth() {
		return width;
	}

	@Override
	final int applySize(int x, int y) {
		try {
			// The size is read and passed to T while holding the canvas tree lock, so AWT layout
			// cannot change it between the two steps.
			synchronized (canvas.getTreeLock()) {
				Dimension dimension = canvas.getSize();
				T(x, y, dimension.width, dimension.height);
				retryArmed = false;
			}
			return 0;
		} catch (Exception exception) {
			handleFailure(exception);
			// Reached only when handleFailure does not rethrow.
			return -1;
		}
	}

	@Override
	public final int getHeight() {
		return height;
	}

	private final native void L(Canvas canvas,
			int width, int height);

	private final native void ma(RenderContext gl, Canvas canvas,
			int width, int height);

	private final native void T(int x, int y, int width,
			int height);

	// failures are tolerated for 30 seconds before they are rethrown
	private final void handleFailure(Exception exception) {
		try {
			if (!retryArmed) {
				// Example: a first failure at 1000 ms arms the window, one at 20000 ms repaints,
				// and one at 32000 ms, 31000 ms after the first, throws.
				lastFailTime = Clock.now(true);
				retryArmed = true;
			} else if (Clock.now(true) - lastFailTime < 30000L) {
				canvas.repaint();
			} else {
				throw new RuntimeException(exception.getMessage());
			}
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		}
	}

	@Override
	final boolean makeCurrent() {
		owner.SA(this);
		return true;
	}

	@Override
	final void dispose() {
		try {
			if (owner
					.getCurrentSurface((byte) 124) == this) {
				this.isReady();
			}
			MA(true);
			// Zeroing nativeid keeps finalize from handing this surface to ResourceManager.
			nativeid = 0L;
			canvas = null;
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		}
	}

	@Override
	protected final void finalize() {
		try {
			if (nativeid != 0L) {
				ResourceManager.release(-1378964053, this);
			}
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		}
	}

	@Override
	public final native void MA(boolean bool);

	@Override
	final int updateSize() {
		return applySize(0, 0);
	}

	CanvasSurface(RenderContext gl, Canvas canvas, int width, int height) {
		owner = gl;
		this.canvas = canvas;
		this.width = width;
		this.height = height;
		ma(owner, this.canvas, width, height);
	}

	@Override
	final boolean isReady() {
		return true;
	}
}
