package unnamed;

// What a toolkit draws into on a canvas (the native toolkit's is CanvasSurface).
abstract class Interpolator {

	abstract int getWidth();

	abstract int getHeight();

	abstract void onResize(int width, int height);

	abstract int applySize(int x, int y);

	abstract int updateSize();

	abstract boolean unregister();

	abstract boolean isReady();

	abstract void dispose();
}
