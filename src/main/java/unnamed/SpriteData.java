/*
 * Holds one palette-indexed sprite frame: width*height byte indices into an RGB palette, an
 * optional per-pixel alpha plane, and offset and pad values that place the stored rectangle inside
 * a larger full canvas. The static loaders fetch archive bytes with ArchiveReader and return null
 * when that read yields null; decodeSprites then parses the bytes into frames that all share one
 * palette array. Instance methods edit the frame in place (flips, rotation, shadow and outline,
 * palette shift, crop and expand), and toArgb renders it onto the full canvas. Throughout, a
 * palette value of 0 counts as transparent.
 */
package unnamed;

final class SpriteData {
	final void shiftPalette(int redDelta, int greenDelta, int blueDelta) {
		// Index 0 is the transparent entry and is left untouched
		for (int index = 1; index < this.palette.length; index++) {
			if (this.palette[index] != 1 && this.palette[index] != 16711935) {
				int red = (this.palette[index] >> 16 & 0xff) + redDelta;
				if (red < 0) {
					red = 0;
				} else if (red > 255) {
					red = 255;
				}
				int green = (this.palette[index] >> 8 & 0xff) + greenDelta;
				if (green < 0) {
					green = 0;
				} else if (green > 255) {
					green = 255;
				}
				int blue = (this.palette[index] >> 0 & 0xff) + blueDelta;
				if (blue < 0) {
					blue = 0;
				} else if (blue > 255) {
					blue = 255;
				}
				this.palette[index] = red << 16 | green << 8 | blue;
			}
		}
	}

	/**
	 * Finds a palette index for the shadow colour, then paints a one-pixel shadow down and to the
	 * right of the opaque shape.
	 */
	final void addShadow(int shadow) {
		int color = -1;
		// With room in the palette, an exact match is reused or the colour is appended. Appending
		// swaps in a new array for this sprite only, so frames that shared the old palette keep
		// it.
		if (this.palette.length < 255) {
			for (int i = 0; i < this.palette.length; i++) {
				if (this.palette[i] == shadow) {
					color = i;
					break;
				}
			}
			if (color == -1) {
				color = this.palette.length;
				int[] newPalette = new int[this.palette.length + 1];
				ArrayUtil2.arrayCopy(this.palette, 0, newPalette, 0, this.palette.length);
				this.palette = newPalette;
				newPalette[color] = shadow;
			}
		} else {
			// Palette is full: use the closest existing entry
			int closest = 2147483647;
			int r = shadow >> 16 & 0xff;
			int g = shadow >> 8 & 0xff;
			int b = shadow & 0xff;
			// Distance is the sum of absolute channel differences. For example, shadow 0x000000
			// against entry 0x102030 gives 16+32+48=96, and the smallest distance wins, with the
			// earlier index kept on ties.
			for (int j = 0; j < this.palette.length; j++) {
				int pixel = this.palette[j];
				int pr = pixel >> 16 & 0xff;
				int pg = pixel >> 8 & 0xff;
				int pb = pixel & 0xff;
				int rdiff = r - pr;
				if (rdiff < 0) {
					rdiff = -rdiff;
				}
				int gdiff = g - pg;
				if (gdiff < 0) {
					gdiff = -gdiff;
				}
				int bdiff = b - pb;
				if (bdiff < 0) {
					bdiff = -bdiff;
				}
				int d = rdiff + gdiff + bdiff;
				if (d < closest) {
					closest = d;
					color = j;
				}
			}
		}
		// Paint transparent pixels whose upper-left neighbour is opaque
		for (int y = this.height - 1; y > 0; y--) {
			int offset = y * this.width;
			for (int x = this.width - 1; x > 0; x--) {
				if (this.palette[this.pixels[x + offset] & 0xff] == 0 && this.palette[this.pixels[x + offset - 1 - this.width] & 0xff] != 0) {
					this.pixels[x + offset] = (byte) color;
				}
			}
		}
	}

	/**
	 * Copies the stored rectangle into a zero-filled canvas of full size. The padding bytes are
	 * index 0, which is transparent after decoding. With width 3, offsetX 2 and rightPad 1, the
	 * full width is 6, and pixel j of row i goes to (i+offsetY)*6+2+j.
	 */
	final void expandToFullSize() {
		int width = this.getFullWidth();
		int height = this.getFullHeight();
		if (this.width != width || this.height != height) {
			byte[] newpixels = new byte[width * height];
			if (this.alpha != null) {
				byte[] newalpha = new byte[width * height];
				for (int i = 0; i < this.height; i++) {
					int offset2 = i * this.width;
					int offset1 = (i + this.offsetY) * width + this.offsetX;
					for (int j = 0; j < this.width; j++) {
						newpixels[offset1] = this.pixels[offset2];
						newalpha[offset1++] = this.alpha[offset2++];
					}
				}
				this.alpha = newalpha;
			} else {
				for (int i = 0; i < this.height; i++) {
					int offset2 = i * this.width;
					int offset1 = (i + this.offsetY) * width + this.offsetX;
					for (int j = 0; j < this.width; j++) {
						newpixels[offset1++] = this.pixels[offset2++];
					}
				}
			}
			this.bottomPad = 0;
			this.offsetY = 0;
			this.rightPad = 0;
			this.offsetX = 0;
			this.width = width;
			this.height = height;
			this.pixels = newpixels;
		}
	}

	/**
	 * Pixels outside the stored rectangle stay 0.
	 */
	final int[] toArgb() {
		int width = this.getFullWidth();
		int height = this.getFullHeight();
		int[] argb = new int[width * height];
		if (this.alpha != null) {
			for (int i = 0; i < this.height; i++) {
				int offset2 = i * this.width;
				int offset1 = this.offsetX + (i + this.offsetY) * width;
				for (int j = 0; j < this.width; j++) {
					// Shifting the alpha byte left by 24 drops its sign extension, so an alpha of
					// -1 becomes 0xFF000000.
					argb[offset1++] = this.alpha[offset2] << 24 | this.palette[this.pixels[offset2] & 0xff];
					offset2++;
				}
			}
		} else {
			for (int i = 0; i < this.height; i++) {
				int offset2 = i * this.width;
				int offset1 = this.offsetX + (i + this.offsetY) * width;
				for (int j = 0; j < this.width; j++) {
					int abgr = this.palette[this.pixels[offset2++] & 0xff];
					// Without alpha, the transparent palette value maps to 0, and every other
					// value is made fully opaque.
					if (abgr != 0) {
						argb[offset1++] = 0xff000000 | abgr;
					} else {
						argb[offset1++] = 0;
					}
				}
			}
		}
		return argb;
	}

	static final SpriteData[] loadSprites(Object[] volmgr, int id) {
		byte[] data = ArchiveReader.read(id, (byte) -120, 0, volmgr);
		if (data == null) {
			return null;
		}
		SpriteData[] sprites = decodeSprites(data);
		return sprites;
	}

	final int getFullWidth() {
		return this.width + this.offsetX + this.rightPad;
	}

	/**
	 * Only the first decoded frame is returned.
	 */
	static final SpriteData loadSprite(Object[] volmgr, int id, int frameid) {
		byte[] data = ArchiveReader.read(id, (byte) -68, frameid, volmgr);
		if (data == null) {
			return null;
		}
		SpriteData[] sprites = decodeSprites(data);
		return sprites[0];
	}

	/**
	 * Unlike addShadow, this writes into a fresh array, so every neighbour test reads original
	 * pixels and the outline stays one pixel wide instead of spreading along the row.
	 */
	final void outlinePixels(int outline) {
		int color = -1;
		if (this.palette.length < 255) {
			for (int i = 0; i < this.palette.length; i++) {
				if (this.palette[i] == outline) {
					color = i;
					break;
				}
			}
			if (color == -1) {
				color = this.palette.length;
				int[] newPalette = new int[this.palette.length + 1];
				ArrayUtil2.arrayCopy(this.palette, 0, newPalette, 0, this.palette.length);
				this.palette = newPalette;
				newPalette[color] = outline;
			}
		} else {
			// Palette is full: use the closest existing entry
			int closest = 2147483647;
			int r = outline >> 16 & 0xff;
			int g = outline >> 8 & 0xff;
			int b = outline & 0xff;
			for (int j = 0; j < this.palette.length; j++) {
				int pixel = this.palette[j];
				int pr = pixel >> 16 & 0xff;
				int pg = pixel >> 8 & 0xff;
				int pb = pixel & 0xff;
				int rdiff = r - pr;
				if (rdiff < 0) {
					rdiff = -rdiff;
				}
				int gdiff = g - pg;
				if (gdiff < 0) {
					gdiff = -gdiff;
				}
				int bdiff = b - pb;
				if (bdiff < 0) {
					bdiff = -bdiff;
				}
				int d = rdiff + gdiff + bdiff;
				if (d < closest) {
					closest = d;
					color = j;
				}
			}
		}
		int i = 0;
		byte[] newpixels = new byte[this.width * this.height];
		for (int y = 0; y < this.height; y++) {
			for (int x = 0; x < this.width; x++) {
				byte newcolor = this.pixels[i];
				int oldcolor = newcolor & 0xff;
				// Transparent pixels next to an opaque one become the outline colour
				if (this.palette[oldcolor] == 0 && (x > 0 && this.palette[this.pixels[i - 1] & 0xff] != 0 || y > 0 && this.palette[this.pixels[i - this.width] & 0xff] != 0 || x < this.width - 1 && this.palette[this.pixels[i + 1] & 0xff] != 0 || y < this.height - 1 && this.palette[this.pixels[i + this.width] & 0xff] != 0)) {
					newcolor = (byte) color;
				}
				newpixels[i++] = newcolor;
			}
		}
		this.pixels = newpixels;
	}

	/**
	 * Trims the padding around the stored rectangle to at most pad pixels per side, without
	 * changing the full canvas size. With width 10, offsetX 5, rightPad 1 and pad 2, left is 2 and
	 * right is clamped to 1, giving width 13, offsetX 3 and rightPad 0; the full width stays 16.
	 */
	final void adjustCanvas(int pad) {
		int fullwidth = this.getFullWidth();
		int fullheight = this.getFullHeight();
		if (this.width != fullwidth || this.height != fullheight) {
			int left = pad;
			if (left > this.offsetX) {
				left = this.offsetX;
			}
			int right = pad;
			// This test is the same as right > rightPad, so a side never grows past the padding it
			// already has.
			if (right + this.offsetX + this.width > fullwidth) {
				right = fullwidth - this.offsetX - this.width;
			}
			int top = pad;
			if (top > this.offsetY) {
				top = this.offsetY;
			}
			int bottom = pad;
			if (bottom + this.offsetY + this.height > fullheight) {
				bottom = fullheight - this.offsetY - this.height;
			}
			int newWidth = this.width + left + right;
			int newHeight = this.height + top + bottom;
			byte[] newpixels = new byte[newWidth * newHeight];
			if (this.alpha == null) {
				for (int i = 0; i < this.height; i++) {
					int offset2 = i * this.width;
					int offset1 = (i + top) * newWidth + left;
					for (int j = 0; j < this.width; j++) {
						newpixels[offset1++] = this.pixels[offset2++];
					}
				}
			} else {
				byte[] newalpha = new byte[newWidth * newHeight];
				for (int i = 0; i < this.height; i++) {
					int offset2 = i * this.width;
					int offset1 = (i + top) * newWidth + left;
					for (int j = 0; j < this.width; j++) {
						newalpha[offset1] = this.alpha[offset2];
						newpixels[offset1++] = this.pixels[offset2++];
					}
				}
				this.alpha = newalpha;
			}
			this.offsetX -= left;
			this.offsetY -= top;
			this.rightPad -= right;
			this.bottomPad -= bottom;
			this.width = newWidth;
			this.height = newHeight;
			this.pixels = newpixels;
		}
	}

	/**
	 * The trailer holds 7+8n bytes for n frames. Before the final two count bytes it has
	 * maxWidth(2), maxHeight(2), paletteSize-1(1), and then four runs of n shorts: offsetX,
	 * offsetY, width and height. The palette sits just before the trailer, and pixel data starts
	 * at 0. With n=2, length 1000 and paletteSize 4, the count is at 998, the header at 977 and
	 * the palette at 968.
	 */
	private static final SpriteData[] decodeSprites(byte[] data) {
		Object[] iface = ObjectArrayFactory.create(new Object[3], -2097, data);
		// Sprite count is stored in the last two bytes; the header sits before the palette
		((int[]) iface[0])[0] = (data.length - 2) * -2036852463;
		int numsprites = Checksum.readUnsignedShort(0, iface);
		SpriteData[] sprites = new SpriteData[numsprites];
		for (int index = 0; index < numsprites; index++) {
			sprites[index] = new SpriteData();
		}
		((int[]) iface[0])[0] = (data.length - 7 - numsprites * 8) * -2036852463;
		int maxWidth = Checksum.readUnsignedShort(0, iface);
		int maxHeight = Checksum.readUnsignedShort(0, iface);
		int paletteSize = (ByteReader.read((byte) 117, iface) & 0xff) + 1;
		for (int index = 0; index < numsprites; index++) {
			sprites[index].offsetX = Checksum.readUnsignedShort(0, iface);
		}
		for (int index = 0; index < numsprites; index++) {
			sprites[index].offsetY = Checksum.readUnsignedShort(0, iface);
		}
		for (int index = 0; index < numsprites; index++) {
			sprites[index].width = Checksum.readUnsignedShort(0, iface);
		}
		for (int index = 0; index < numsprites; index++) {
			sprites[index].height = Checksum.readUnsignedShort(0, iface);
		}
		for (int index = 0; index < numsprites; index++) {
			SpriteData sprite = sprites[index];
			// The pads fill each frame out to the shared maxWidth by maxHeight canvas.
			sprite.rightPad = maxWidth - sprite.width - sprite.offsetX;
			sprite.bottomPad = maxHeight - sprite.height - sprite.offsetY;
		}
		((int[]) iface[0])[0] = (data.length - 7 - numsprites * 8 - (paletteSize - 1) * 3) * -2036852463;
		int[] palette = new int[paletteSize];
		// Entry 0 stays 0. A stored 0 is turned into 1, so index 0 is the only transparent entry.
		for (int index = 1; index < paletteSize; index++) {
			palette[index] = UnsignedShortReader.readMedium(iface, 87);
			if (palette[index] == 0) {
				palette[index] = 1;
			}
		}
		for (int index = 0; index < numsprites; index++) {
			// All frames get the same array, so an in-place palette change affects every frame.
			sprites[index].palette = palette;
		}
		((int[]) iface[0])[0] = 0;
		for (int index = 0; index < numsprites; index++) {
			SpriteData sprite = sprites[index];
			int len = sprite.width * sprite.height;
			sprite.pixels = new byte[len];
			// Bit 1: alpha channel present, bit 0: column-major pixel order
			int flags = ByteReader.read((byte) -115, iface);
			if ((flags & 0x2) != 0) {
				int total = 0;
				sprite.alpha = new byte[len];
				if ((flags & 0x1) != 0) {
					// Column-major data is read down each column and stored in row-major order.
					for (int x = 0; x < sprite.width; x++) {
						for (int y = 0; y < sprite.height; y++) {
							sprite.pixels[x + y * sprite.width] = PixelReader.readByte(iface, false);
						}
					}
					for (int x = 0; x < sprite.width; x++) {
						for (int y = 0; y < sprite.height; y++) {
							// total records whether any alpha byte differs from 0xFF; a plane that
							// is fully opaque is dropped afterwards.
							total |= (sprite.alpha[x + y * sprite.width] = PixelReader.readByte(iface, false)) != -1 ? 1 : 0;
						}
					}
				} else {
					for (int i = 0; i < len; i++) {
						sprite.pixels[i] = PixelReader.readByte(iface, false);
					}
					for (int i = 0; i < len; i++) {
						total |= (sprite.alpha[i] = PixelReader.readByte(iface, false)) != -1 ? 1 : 0;
					}
				}
				if (total == 0) {
					sprite.alpha = null;
				}
			} else if ((flags & 0x1) != 0) {
				for (int x = 0; x < sprite.width; x++) {
					for (int y = 0; y < sprite.height; y++) {
						sprite.pixels[x + y * sprite.width] = PixelReader.readByte(iface, false);
					}
				}
			} else {
				for (int i = 0; i < len; i++) {
					sprite.pixels[i] = PixelReader.readByte(iface, false);
				}
			}
		}
		return sprites;
	}

	static final SpriteData[] loadSpriteGroup(Object[] volmgr, int id, int frameid) {
		byte[] data = ArchiveReader.read(id, (byte) -52, frameid, volmgr);
		if (data == null) {
			return null;
		}
		SpriteData[] sprites = decodeSprites(data);
		return sprites;
	}

	/**
	 * Swaps row i with row height-1-i for the top half; the middle row of an odd height stays
	 * where it is. Swapping offsetY and bottomPad keeps the frame mirrored within the full canvas.
	 */
	final void flipVertical() {
		byte[] pixels = this.pixels;
		if (this.alpha == null) {
			for (int i = (this.height >> 1) - 1; i >= 0; i--) {
				int offset1 = i * this.width;
				int offset2 = (this.height - i - 1) * this.width;
				for (int x = -this.width; x < 0; x++) {
					byte t = pixels[offset1];
					pixels[offset1] = pixels[offset2];
					pixels[offset2] = t;
					offset1++;
					offset2++;
				}
			}
		} else {
			int i = (this.height >> 1) - 1;
			byte[] alpha = this.alpha;
			for (; i >= 0; i--) {
				int offset1 = i * this.width;
				int offset2 = (this.height - i - 1) * this.width;
				for (int j = -this.width; j < 0; j++) {
					byte t = pixels[offset1];
					pixels[offset1] = pixels[offset2];
					pixels[offset2] = t;
					t = alpha[offset1];
					alpha[offset1] = alpha[offset2];
					alpha[offset2] = t;
					offset1++;
					offset2++;
				}
			}
		}
		int swap = this.offsetY;
		this.offsetY = this.bottomPad;
		this.bottomPad = swap;
	}

	/**
	 * Each new row is an old column read bottom to top, which turns the image clockwise. The old
	 * pixel (x,y) lands at (height-1-y, x). The four margins rotate the same way: old left becomes
	 * top, bottom becomes left, right becomes bottom and top becomes right.
	 */
	final void rotate90() {
		byte[] newpixels = new byte[this.width * this.height];
		int k = 0;
		if (this.alpha == null) {
			for (int i = 0; i < this.width; i++) {
				for (int j = this.height - 1; j >= 0; j--) {
					newpixels[k++] = this.pixels[i + j * this.width];
				}
			}
			this.pixels = newpixels;
		} else {
			byte[] newalpha = new byte[this.width * this.height];
			for (int i = 0; i < this.width; i++) {
				for (int j = this.height - 1; j >= 0; j--) {
					newpixels[k] = this.pixels[i + j * this.width];
					newalpha[k++] = this.alpha[i + j * this.width];
				}
			}
			this.pixels = newpixels;
			this.alpha = newalpha;
		}
		int swap = this.offsetY;
		this.offsetY = this.offsetX;
		this.offsetX = this.bottomPad;
		this.bottomPad = this.rightPad;
		this.rightPad = swap;
		swap = this.height;
		this.height = this.width;
		this.width = swap;
	}

	/**
	 * Instances are only created by decodeSprites.
	 */
	private SpriteData() {
	}

	int width;
	int height;
	/**
	 * Shared by every frame decoded from one buffer until addShadow or outlinePixels replaces it
	 * on a single frame.
	 */
	int palette[];
	/**
	 * Row-major palette indices, width*height long, read as unsigned.
	 */
	byte pixels[];
	/**
	 * offsetX and offsetY are the margins left of and above the stored rectangle within the full
	 * canvas, and rightPad and bottomPad are the margins on the other two sides.
	 */
	int offsetX;
	int offsetY;
	int rightPad;
	int bottomPad;
	/**
	 * Null when the frame has no alpha plane, or when every alpha byte decoded as 0xFF.
	 */
	byte alpha[];

	static final SpriteData loadSingleSprite(Object[] volmgr, int id) {
		byte[] data = ArchiveReader.read(id, (byte) -113, 0, volmgr);
		if (data == null) {
			return null;
		}
		SpriteData[] sprites = decodeSprites(data);
		return sprites[0];
	}

	/**
	 * Reverses each row in place with two indices that meet in the middle, then swaps offsetX and
	 * rightPad to mirror the frame's position.
	 */
	final void flipHorizontal() {
		byte[] pixels = this.pixels;
		if (this.alpha == null) {
			for (int i = this.height - 1; i >= 0; i--) {
				int offset1 = i * this.width;
				int offset2 = (i + 1) * this.width;
				while (offset1 < offset2) {
					offset2--;
					byte t = pixels[offset1];
					pixels[offset1] = pixels[offset2];
					pixels[offset2] = t;
					offset1++;
				}
			}
		} else {
			byte[] alpha = this.alpha;
			for (int i = this.height - 1; i >= 0; i--) {
				int offset1 = i * this.width;
				int offset2 = (i + 1) * this.width;
				while (offset1 < offset2) {
					offset2--;
					byte t = pixels[offset1];
					pixels[offset1] = pixels[offset2];
					pixels[offset2] = t;
					t = alpha[offset1];
					alpha[offset1] = alpha[offset2];
					alpha[offset2] = t;
					offset1++;
				}
			}
		}
		int swap = this.offsetX;
		this.offsetX = this.rightPad;
		this.rightPad = swap;
	}

	final int getFullHeight() {
		return this.height + this.offsetY + this.bottomPad;
	}
}
