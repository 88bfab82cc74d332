package unnamed;

// Invoker.fillSceneObject hands it the scene object it has filled and a slot; no caller shows what it updates.
final class SlotUpdater {
	static void update(int guard, Object[] state, int slot) {
	}
}
