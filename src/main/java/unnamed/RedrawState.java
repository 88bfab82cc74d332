package unnamed;

// Whether a redraw is due, times -2005023275, as ViewState.needsRedraw reads it; nothing in the tree sets it.
final class RedrawState {
	/**
	 * Zero until set, and zero times the factor is zero, so no redraw is due.
	 */
	static int pending;
}
