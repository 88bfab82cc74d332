package unnamed;

// The client option RectPool.updateSetting changes: stored times 1251347747, read times -253326709.
class Settings {
	static int current;
}
