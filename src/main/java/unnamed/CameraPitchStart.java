package unnamed;

// The pitch the camera transition starts from, scaled as GameTicker reads it (x -448354683).
final class CameraPitchStart {
	static int value;
}
