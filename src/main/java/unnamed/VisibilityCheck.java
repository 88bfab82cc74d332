package unnamed;

// CommandDispatcher.applyTransform asks it whether an object shows in the toolkit's view before it draws the object's
// models. Nothing in the program culls objects, so no caller shows the test: every object shows.
final class VisibilityCheck {

	static boolean isVisible(Object[] object, int slot, RenderContext context, int guard) {
		// Always true: callers draw every object, and the arguments are never read.
		return true;
	}
}
