package unnamed;

final class TargetLookup {

	// The framebuffer that the program's toolkit draws into; null for none.
	static RenderTarget find(Object[] program, int guard) {
		// Slot 51 of the program's toolkit holds its sink.
		return ((Sink) ((Object[]) program[1])[51]).getRenderTarget((byte) 0);
	}
}
