package unnamed;

final class ArraySetup {

	// The client's option flags; [4] keeps the camera's pitch at or above ViewBounds.offsets[4].
	static boolean[] flags = new boolean[5];
}
