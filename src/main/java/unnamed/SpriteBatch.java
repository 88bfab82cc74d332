package unnamed;

final class SpriteBatch {

	// SpriteRenderer.renderSprite hands a sprite and its transform to the batch; the renderer that would draw the
	// batch is not in the tree, and no caller shows how.
	static void submit(Camera transform, Object[] sprite, int mode) {
	}
}
