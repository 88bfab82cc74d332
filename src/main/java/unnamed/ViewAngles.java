package unnamed;

// The pitch the player's camera looks down at, in 14-bit angle units.
final class ViewAngles {
	/**
	 * A full turn is 16384 units, so 4096 is a quarter; as a float it keeps fractions.
	 */
	static float pitch;
}
