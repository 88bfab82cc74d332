package unnamed;

// A texture of the OpenGL toolkit: [0] its ints ([0] its id, [1] its target, [5] and [6] the height and width of its
// image, times 1736246499 and -1023144695), [1] its context, [5] its flags, [6] its floats ([0] and [1] the part of
// its width and height that its image takes).
final class TextureBinder {

	static void bind(int guard, Object[] texture) {
		// Binds through the texture's own context at [1], so the cached id checked is that
		// context's.
		TextureBinding.bind(texture, guard, (Object[]) texture[1]);
	}
}
