package unnamed;

// The textures that the toolkits, the world map and the sky bodies read, over an archive of the client's store: a
// texture's group holds its material record (file 0) and its pixels, a sprite (file 1).
final class TextureSource implements DataSource {
	private final Object[] archive;

	TextureSource(Object[] archive) {
		this.archive = archive;
	}

	public boolean isAvailable(int id, int guard) {
		// A texture counts as present when file 0 of its group can be read.
		return ArchiveReader.read(id, (byte) 0, 0, this.archive) != null;
	}

	// The material record: [0] an int, the kind and an int, [1] the average colour (hue << 10 | saturation << 7 |
	// lightness), [2] seven bytes, [3] eight flags; in the file in that order, a flag a byte (1 set), the kind a byte and
	// the colour 2 bytes. Null for an absent texture.
	public Object[] readObject(int id, int guard) {
		byte[] file = ArchiveReader.read(id, (byte) 0, 0, this.archive);
		if (file == null) {
			return null;
		}
		Object[] buffer = ObjectArrayFactory.create(new Object[3], -2097, file);
		// The reads follow the file order: an int, the kind byte, an int, then the colour.
		int[] ints = { FrameFactory.readInt(0, buffer) * 1711611069, ByteReader.read((byte) 0, buffer) * 1523135919, FrameFactory.readInt(0, buffer) * -984972321 };
		// Example: hue 10, saturation 3 and lightness 64 pack to 10240 + 384 + 64 = 10688.
		short[] color = { (short) Checksum.readUnsignedShort(0, buffer) };
		byte[] bytes = new byte[7];
		for (int index = 0; index < bytes.length; index++) {
			bytes[index] = (byte) ByteReader.read((byte) 0, buffer);
		}
		boolean[] flags = new boolean[8];
		for (int index = 0; index < flags.length; index++) {
			// Any byte other than 1 leaves the flag clear.
			flags[index] = ByteReader.read((byte) 0, buffer) == 1;
		}
		return new Object[] { ints, color, bytes, flags };
	}

	// Both forms give the same pixels: nothing in the program shows what their flag would change.
	public int[] readColor(int width, int height, float brightness, int guard, int id, boolean flag) {
		// Both forms give the same pixels, and null when the sprite can't be loaded.
		return this.pixels(id, width, height, brightness);
	}

	public int[] readInt(boolean flag, float brightness, int width, int guard, int id, int height) {
		return this.pixels(id, width, height, brightness);
	}

	// Nothing in the program reads a texture as floats.
	public float[] readFloat(int bucket, boolean outOr, int point, float slope, int width, int x) {
		return null;
	}

	// Nothing is kept between reads, so there is nothing to reload.
	public void load(int guard) {
	}

	// The sprite's pixels as ARGB stretched to width by height, each colour channel times the brightness.
	private int[] pixels(int id, int width, int height, float brightness) {
		// The pixels are file 1 of the texture's group. Each call loads the sprite anew.
		SpriteData sprite = SpriteData.loadSprite(this.archive, id, 1);
		if (sprite == null) {
			return null;
		}
		int[] argb = sprite.toArgb();
		int[] pixels = new int[width * height];
		for (int index = 0; index < pixels.length; index++) {
			// Nearest-neighbour scaling maps the row and column of the target onto the sprite. For
			// example, a 64-wide target from a 128-wide sprite reads every other column.
			int color = argb[index / width * sprite.getFullHeight() / height * sprite.getFullWidth() + index % width * sprite.getFullWidth() / width];
			// Alpha is kept as it is; only the three colour channels take the brightness.
			pixels[index] = color & 0xff000000;
			for (int shift = 0; shift < 24; shift += 8) {
				// Each scaled channel is truncated to a whole number.
				pixels[index] |= (int) ((color >> shift & 0xff) * brightness) << shift;
			}
		}
		return pixels;
	}
}
