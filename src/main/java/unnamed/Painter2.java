package unnamed;

final class Painter2 {

	// The sprite of the map scene (see DefinitionTable), from the sprite archive [3] of its loader, turned a quarter
	// clockwise rotation times and then flipped when told, made on the toolkit; null when the archive lacks it.
	static Sprite getSprite(int rotation, boolean flip, Sink canvas, byte guard, Object[] scene) {
		SpriteData sprite = SpriteData.loadSingleSprite((Object[]) ((Object[]) scene[2])[3], ((int[]) scene[0])[0]);
		if (sprite == null) {
			return null;
		}
		// rotation counts quarter turns, so 0 or less leaves the sprite as loaded and 5 acts as 1.
		for (int turn = 0; turn < rotation; turn++) {
			sprite.rotate90();
		}
		// The flip comes after the turns, and the other order gives a different sprite for odd
		// turns.
		if (flip) {
			sprite.flipHorizontal();
		}
		return canvas.createTrackedView(sprite, false);
	}
}
