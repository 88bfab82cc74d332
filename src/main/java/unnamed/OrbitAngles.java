package unnamed;

// The yaw of the player's camera round the player, in 14-bit angle units.
final class OrbitAngles {
	/**
	 * As a float it can hold fractions of a 14-bit unit, and it starts at 0.
	 */
	static float yaw;
}
