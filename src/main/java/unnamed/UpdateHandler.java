package unnamed;

// One of a handler set's update steps, which GameTicker.dispatchUpdate picks and runs.
interface UpdateHandler {
	/**
	 * The only abstract method, so a lambda or method reference can implement a step.
	 */
	void update(Object[] view, float delta);
}
