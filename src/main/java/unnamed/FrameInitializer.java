package unnamed;

/**
 * initialize has an empty body, so the frame stays as set up.
 */
final class FrameInitializer {

	// FrameAllocator.initFrame hands it the source and the frame it has set up; no caller shows what it takes
	// from the source.
	static void initialize(Object[] source, int guard, Object[] frame) {
	}
}
