package unnamed;

// What the toolkits build their resources in (the native toolkit's is GroupData, kept in its list of
// passes). Its static is the client option RectPool.updateSetting changes: stored times 1251347747, read
// times -253326709.
class Settings extends BaseSequence {
	/**
	 * Writes and reads use different multipliers, so the raw field is never the option's value.
	 */
	static int current;
}
