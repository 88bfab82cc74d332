package unnamed;

// What a toolkit draws into on a canvas (the native toolkit's is CanvasSurface).
abstract class Interpolator implements Dimensioned {

	abstract void onResize(int width, int height);

	abstract int applySize(int x, int y);

	abstract int updateSize();

	abstract boolean makeCurrent();

	abstract boolean isReady();

	abstract void dispose();

	// The models of the scene object that Invoker.fillSceneObject fills ([1] the one it keeps, [0] beside it), built
	// for the toolkit. The record holds no definition to build them from and no part of the program loads a scene
	// object's models, so there are none.
	static Object[] build(Object[] state, int flags, Sink sink, boolean flag, int guard) {
		// Every argument is ignored and callers always get null, so each must handle a missing
		// pair of models.
		return null;
	}
}
