/*
 * An abstract 2D sprite. Subclasses supply the drawing primitives, size, origin and margins. The
 * final methods here fill in default arguments or work out rotated, scaled corner positions.
 * Rotation uses fixed-point scale, where 4096 means unit size. Three corners, top-left, top-right
 * and bottom-left, go to a parallelogram primitive, which can be flat-coloured or textured.
 */
package unnamed;

abstract class Sprite {

	protected Sprite() {
	}

	abstract void drawRect(int x, int y, int width, int height, int blend, int colour, int mode);

	abstract void drawFill(int x, int y, int blend, int colour, int mode);

	abstract void drawPoint(int x, int y, int colour);

	abstract void setMargins(int left, int top, int right, int bottom);

	abstract void drawTexturedRect(int x, int y, int width, int height, int blend, int colour, int mode, int flags);

	abstract void drawRotated(float x1, float y1, float x2, float y2, float x3, float y3, int blend, int colour, int mode, int flags);

	abstract void drawTexturedRotated(float x1, float y1, float x2, float y2, float x3, float y3, int blend, DrawCall call, int offsetX, int offsetY);

	abstract void drawPolygon(int x, int y, int width, int height, int colour, int mode);

	abstract void getMargins(int[] margins);

	abstract void drawTextured(int x, int y, DrawCall call, int offsetX, int offsetY);

	abstract int getWidth();

	abstract int getHeight();

	abstract int getOriginX();

	abstract int getOriginY();

	// Pads the sprite out to the full size it was cut from, at x, y in it (its margins, as setMargins takes them).
	final void setBounds(int x, int y, int fullWidth, int fullHeight) {
		// For example, with width 10, x 2 and fullWidth 16, the right margin is 16 - 10 - 2 = 4.
		this.setMargins(x, y, fullWidth - this.getWidth() - x, fullHeight - this.getHeight() - y);
	}

	final void drawSprite(int x, int y, int w, int h) {
		// Fills in blend 1, colour 0, mode 1 and flags 1. drawLine and drawPixel use the same
		// first three defaults.
		this.drawTexturedRect(x, y, w, h, 1, 0, 1, 1);
	}

	final void drawLine(int x, int y, int width, int height) {
		this.drawRect(x, y, width, height, 1, 0, 1);
	}

	final void drawPixel(int x, int y) {
		this.drawFill(x, y, 1, 0, 1);
	}

	final void drawAtCenterSimple(float x, float y, int scale, int angle) {
		// Anchoring at half the width and height rotates the sprite about its centre; a 20 by 10
		// sprite uses anchor 10, 5.
		this.computeRotatedCorners(x, y, getWidth() / 2.0F, getHeight() / 2.0F, scale, angle, 1, 0, 1);
	}

	final void drawRotatedQuad(float x1, float y1, float x2, float y2, float x3, float y3, int blend, int colour, int mode) {
		this.drawRotated(x1, y1, x2, y2, x3, y3, blend, colour, mode, 1);
	}

	final void drawSpriteScaled(int x, int y, int width, int height, int blend, int colour, int mode) {
		this.drawTexturedRect(x, y, width, height, blend, colour, mode, 1);
	}

	/**
	 * Fixes blend at 1 for the textured rotated primitive.
	 */
	private final void drawTransformed(float x1, float y1, float x2, float y2, float x3, float y3, DrawCall call, int offsetX, int offsetY) {
		this.drawTexturedRotated(x1, y1, x2, y2, x3, y3, 1, call, offsetX, offsetY);
	}

	final void drawAtCenterScaled(float x, float y, int scale, int angle, int blend, int colour, int mode) {
		this.computeRotatedCorners(x, y, getWidth() / 2.0F, getHeight() / 2.0F, scale, angle, blend, colour, mode);
	}

	final void drawAtCenter(float x, float y, int scale, int angle, DrawCall call, int offsetX, int offsetY) {
		this.drawRotatedAt(x, y, getWidth() / 2.0F, getHeight() / 2.0F, scale, angle, call, offsetX, offsetY);
	}

	private final void computeRotatedCorners(float x, float y, float anchorX, float anchorY, int scale, int angle, int blend, int colour, int mode) {
		// A scale of 0 draws nothing, since every corner would collapse onto x, y.
		if (scale != 0) {
			// 65536 angle units make one full turn
			double radians = (double) (angle & '\uffff') * 9.587379924285257E-5;
			float sin = (float) Math.sin(radians) * (float) scale;
			float cos = (float) Math.cos(radians) * (float) scale;
			// Each corner offset from the anchor is rotated as (dx cos + dy sin, -dx sin + dy
			// cos), divided by 4096 and added to x, y. For example, at angle 0 and scale 4096, a
			// 20 by 10 sprite anchored at 10, 5 and placed at 100, 100 gets corners at (90, 95),
			// (110, 95) and (90, 105).
			this.drawRotatedQuad((-anchorX * cos + -anchorY * sin) / 4096.0F + x, (-(-anchorX) * sin + -anchorY * cos) / 4096.0F + y, (((float) this.getWidth() - anchorX) * cos + -anchorY * sin) / 4096.0F + x, (-((float) this.getWidth() - anchorX) * sin + -anchorY * cos) / 4096.0F + y, (-anchorX * cos + ((float) this.getHeight() - anchorY) * sin) / 4096.0F + x, (-(-anchorX) * sin + ((float) this.getHeight() - anchorY) * cos) / 4096.0F + y, blend, colour, mode);
		}
	}

	final void drawRotatedAt(float x, float y, float anchorX, float anchorY, int scale, int angle, DrawCall call, int offsetX, int offsetY) {
		if (scale != 0) {
			// 65536 angle units make one full turn
			double radians = (double) (angle & '\uffff') * 9.587379924285257E-5;
			float sin = (float) Math.sin(radians) * (float) scale;
			float cos = (float) Math.cos(radians) * (float) scale;
			// The same three corners as computeRotatedCorners, passed with the DrawCall and
			// offsets to the textured primitive instead.
			this.drawTransformed((-anchorX * cos + -anchorY * sin) / 4096.0F + x, (-(-anchorX) * sin + -anchorY * cos) / 4096.0F + y, (((float) this.getWidth() - anchorX) * cos + -anchorY * sin) / 4096.0F + x, (-((float) this.getWidth() - anchorX) * sin + -anchorY * cos) / 4096.0F + y, (-anchorX * cos + ((float) this.getHeight() - anchorY) * sin) / 4096.0F + x, (-(-anchorX) * sin + ((float) this.getHeight() - anchorY) * cos) / 4096.0F + y, call, offsetX, offsetY);
		}
	}

	abstract Lifecycle getPaint();

}
