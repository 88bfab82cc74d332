package unnamed;

/**
 * run has an empty body; every argument is ignored.
 */
final class InstructionRunner {

	// FrameProcessor.dispatch runs an interface component's content through it; the script part that would
	// run it is not in the tree, and no caller shows what it does.
	static void run(Object[] content, boolean flag, Object[] component, byte guard, int count, Object[] frame) {
	}
}
