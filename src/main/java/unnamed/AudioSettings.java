package unnamed;

final class AudioSettings {

	// true when the mix buffer holds interleaved left and right samples
	static boolean stereo;

}
