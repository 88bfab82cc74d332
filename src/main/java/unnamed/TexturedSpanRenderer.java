/*
 * Base for software sprites that draw a parallelogram, or tile a rectangle, into the raster held
 * by context. Each rotated draw first calls clipTriangle, which writes the clipped box and
 * fixed-point texture start and step values into static fields. Subclass drawRow and
 * drawWithOffsets methods then read that state. The fields are static, so every instance shares
 * them and each clipTriangle overwrites the last one's values. width and height are the content
 * size; getWidth and getHeight add the margins.
 */
package unnamed;

abstract class TexturedSpanRenderer extends Sprite {
  /**
   * context[14] holds the raster's clip bounds and row stride, each read multiplied by its own
   * constant.
   */
  Object[]                                  context;
  
  private static int                        startX;
  
  private static int                        startFix;
  
  private static int                        clipMinX;
  
  private static int                        clipMinY;
  
  /**
   * clipWidth and clipHeight are min minus max of the clipped box, so they are negative whenever
   * anything is drawn.
   */
  static int                                clipWidth;
  
  static int                                clipHeight;
  
  static int                                spanStart;
  
  int                                       width;
  
  static int                                rowStride;
  
  int                                       height;
  
  /**
   * alphaSecond with invAlphaSecond, and alpha with invAlpha, each add up to 256; drawRotated sets
   * them from the colour's top byte.
   */
  private static int                        alphaSecond;
  
  static int                                alpha;
  
  static int                                colorRed;
  
  static int                                colorGreen;
  
  private static int                        invAlphaSecond;
  
  static int                                invAlpha;
  
  static int                                colorBlue;
  
  static int                                colorArgb;
  
  static int                                blendResult;
  
  int                                       marginLeft;
  
  int                                       marginTop;
  
  int                                       marginRight;
  
  int                                       marginBottom;
  
  /**
   * texU/texV and stepU/stepV are starting texture offsets for the box's first row and column, and
   * dxU, dyU, dxV and dyV are per-pixel steps, all with 12 fractional bits.
   */
  static int                                stepU;
  
  static int                                texU;
  
  static int                                dxU;
  
  static int                                dyU;
  
  static int                                stepV;
  
  static int                                texV;
  
  static int                                dxV;
  
  static int                                dyV;
  
  private int[]                             scratchOffsets;
  
  @Override
  final void getMargins(int[] margins) {
    try {
      // Writes left, top, right and bottom into the first four slots, so margins needs at least
      // four entries.
      margins[0] = this.marginLeft;
      margins[1] = this.marginTop;
      margins[2] = this.marginRight;
      margins[3] = this.marginBottom;
    } catch (RuntimeException runtimeexception) {
      throw runtimeexception;
    }
  }
  
  // Grows the parallelogram by the margins, clips its bounding box against the raster clip
  // and sets up the fixed-point texture steps; false when nothing is left to draw.
  private final boolean clipTriangle(float x0, float y0, float x1, float y1, float x2, float y2) {
    try {
      // The corners span this padded size; with all margins zero they are used as given.
      int fullWidth = (this.marginLeft + this.width + this.marginRight);
      int fullHeight = (this.marginTop + this.height + this.marginBottom);
      if (fullWidth != this.width || fullHeight != this.height) {
        // Per-pixel steps along the column edge (corner 0 to 1) and the row edge (corner 0 to 2)
        // of the padded shape.
        float colStepX = (x1 - x0) / (float) fullWidth;
        float colStepY = (y1 - y0) / (float) fullWidth;
        float rowStepX = (x2 - x0) / (float) fullHeight;
        float rowStepY = (y2 - y0) / (float) fullHeight;
        float topX = (float) this.marginTop * rowStepX;
        float topY = (float) this.marginTop * rowStepY;
        float leftX = (float) this.marginLeft * colStepX;
        float leftY = (float) this.marginLeft * colStepY;
        float rightX = (float) this.marginRight * -colStepX;
        float rightY = (float) this.marginRight * -colStepY;
        float bottomX = (float) this.marginBottom * -rowStepX;
        float bottomY = (float) this.marginBottom * -rowStepY;
        // Each corner moves inward by its two adjacent margins, so the corners then bound only the
        // content: with marginLeft 1, width 10, marginRight 1, x0 0 and x1 12, the step is 1, x0
        // becomes 1 and x1 becomes 11.
        x0 += leftX + topX;
        y0 += leftY + topY;
        x1 += rightX + topX;
        y1 += rightY + topY;
        x2 += leftX + bottomX;
        y2 += leftY + bottomY;
      }
      // The fourth corner lies opposite corner 0, reached from it along both edges.
      float x3 = x2 + (x1 - x0);
      float y3 = y1 + (y2 - y0);
      float minX;
      float maxX;
      if (x0 < x1) {
        minX = x0;
        maxX = x1;
      } else {
        minX = x1;
        maxX = x0;
      }
      if (x2 < minX) minX = x2;
      if (x3 < minX) minX = x3;
      if (x2 > maxX) maxX = x2;
      if (x3 > maxX) maxX = x3;
      float minY;
      float maxY;
      if (y0 < y1) {
        minY = y0;
        maxY = y1;
      } else {
        minY = y1;
        maxY = y0;
      }
      if (y2 < minY) minY = y2;
      if (y3 < minY) minY = y3;
      if (y2 > maxY) maxY = y2;
      if (y3 > maxY) maxY = y3;
      // Clips the bounding box to the raster clip rectangle.
      if (minX < ((int[]) this.context[14])[1] * 70847053) minX = ((int[]) this.context[14])[1] * 70847053;
      if (maxX > ((int[]) this.context[14])[14] * 1598925341) maxX = ((int[]) this.context[14])[14] * 1598925341;
      if (minY < ((int[]) this.context[14])[15] * -1970396117) minY = ((int[]) this.context[14])[15] * -1970396117;
      if (maxY > ((int[]) this.context[14])[19] * -1525580861) maxY = ((int[]) this.context[14])[19] * -1525580861;
      // min minus max is zero or positive when the clipped box is empty, and then nothing is
      // drawn.
      float spanW = minX - maxX;
      if (spanW >= 0.0F) return false;
      float spanH = minY - maxY;
      if (spanH >= 0.0F) return false;
      TexturedSpanRenderer.rowStride = ((int[]) this.context[14])[2] * 1962905895;
      // Buffer index of the box's top-left pixel, row times stride plus column.
      TexturedSpanRenderer.spanStart = (int) ((int) minY * TexturedSpanRenderer.rowStride + minX);
      // detT is always -det; the two set the signs of the four steps.
      float det = (x1 - x0) * (y2 - y0) - (y1 - y0) * (x2 - x0);
      float detT = (x2 - x0) * (y1 - y0) - (y2 - y0) * (x1 - x0);
      // Texels per screen pixel, scaled by 4096 to give 12 fractional bits.
      TexturedSpanRenderer.dxU = (int) ((y2 - y0) * 4096.0F * this.width / det);
      TexturedSpanRenderer.dxV = (int) ((y1 - y0) * 4096.0F * this.height / detT);
      TexturedSpanRenderer.dyU = (int) ((x2 - x0) * 4096.0F * this.width / detT);
      TexturedSpanRenderer.dyV = (int) ((x1 - x0) * 4096.0F * this.height / det);
      // Offset in 1/16 pixel from the parallelogram's centre, the mean of its four corners, to the
      // centre of the box's first pixel; the +8 is half a pixel.
      TexturedSpanRenderer.startX = (int) (minX * 16.0F + 8.0F - (x0 + x1 + x2 + x3) / 4.0F * 16.0F);
      TexturedSpanRenderer.startFix = (int) (minY * 16.0F + 8.0F - (y0 + y1 + y2 + y3) / 4.0F * 16.0F);
      // Starts at the texture centre (width 10 gives 5 << 12 = 20480) and adds the row offset; >>
      // 4 drops startFix's four fractional bits.
      TexturedSpanRenderer.texU = (this.width >> 1 << 12) + (TexturedSpanRenderer.startFix * TexturedSpanRenderer.dyU >> 4);
      TexturedSpanRenderer.texV = (this.height >> 1 << 12) + (TexturedSpanRenderer.startFix * TexturedSpanRenderer.dyV >> 4);
      // The column offset is kept separately in stepU and stepV.
      TexturedSpanRenderer.stepU = TexturedSpanRenderer.startX * TexturedSpanRenderer.dxU >> 4;
      TexturedSpanRenderer.stepV = TexturedSpanRenderer.startX * TexturedSpanRenderer.dxV >> 4;
      TexturedSpanRenderer.clipMinX = (int) minX;
      TexturedSpanRenderer.clipWidth = (int) spanW;
      TexturedSpanRenderer.clipMinY = (int) minY;
      TexturedSpanRenderer.clipHeight = (int) spanH;
      return true;
    } catch (RuntimeException runtimeexception) {
      throw runtimeexception;
    }
  }
  
  @Override
  final int getHeight() {
    try {
      return this.marginTop + this.height + this.marginBottom;
    } catch (RuntimeException runtimeexception) {
      throw runtimeexception;
    }
  }
  
  /**
   * Margins stay zero until setMargins is called.
   */
  TexturedSpanRenderer(Object[] context, int width, int height) {
    try {
      this.context = context;
      this.width = width;
      this.height = height;
    } catch (RuntimeException runtimeexception) {
      throw runtimeexception;
    }
  }
  
  /**
   * Subclasses supply these span fills and the row loops that read the static state set by
   * clipTriangle.
   */
  abstract void fillSpanTextured(int x, int y, float depth, int color, int u, int v, int du, int dv, int offset, boolean flag);
  
  @Override
  abstract void drawTexturedRect(int x, int y, int areaWidth, int areaHeight, int blend, int color, int mode, int flags);
  
  @Override
  abstract void drawFill(int x, int y, int blend, int color, int mode);
  
  @Override
  abstract void drawTextured(int x, int y, DrawCall drawCall, int offsetX, int offsetY);
  
  abstract void drawWithOffsets(int[] data, int[] offsets, int offsetX, int offsetY);
  
  abstract void fillSpanGouraud(int x, int y, float depth, int color, int u, int v, int du, int dv, int offset, boolean flag);
  
  abstract void fillSpanMasked(int x, int y, float depth, int color, int u, int v, int du, int dv, int offset, boolean flag);
  
  abstract void drawRow(int blend, int mode);
  
  @Override
  final void setMargins(int marginLeft, int marginTop, int marginRight, int marginBottom) {
    try {
      this.marginLeft = marginLeft;
      this.marginTop = marginTop;
      this.marginRight = marginRight;
      this.marginBottom = marginBottom;
    } catch (RuntimeException runtimeexception) {
      throw runtimeexception;
    }
  }
  
  @Override
  final int getOriginX() {
    try {
      return this.height;
    } catch (RuntimeException runtimeexception) {
      throw runtimeexception;
    }
  }
  
  @Override
  final void drawTexturedRotated(float x0, float y0, float x1, float y1, float x2, float y2, int blend, DrawCall drawCall, int offsetX, int offsetY) {
    try {
      // Drawing while the raster is locked throws.
      if (Raster.isLocked(this.context)) throw new IllegalStateException();
      if (!this.clipTriangle(x0, y0, x1, y1, x2, y2)) return;
      SoftwareDrawCall softwareDrawCall = (SoftwareDrawCall) drawCall;
      // Buffers come from the software draw call; without one, a new three-slot array is used.
      Object[] objects = softwareDrawCall == null ? new Object[3] : softwareDrawCall.buffers;
      // Passes buffers 1 and 2 with the box's x and a y built from clipMinY and the negative
      // clipHeight, each shifted by the caller's offsets.
      this.drawWithOffsets((int[]) objects[1], (int[]) objects[2], (TexturedSpanRenderer.clipMinX - offsetX), (-offsetY
                                                                                                             - (TexturedSpanRenderer.clipHeight
                                                                                                                - TexturedSpanRenderer.clipMinY)));
    } catch (RuntimeException runtimeexception) {
      throw runtimeexception;
    }
  }
  
  @Override
  final int getOriginY() {
    try {
      return this.width;
    } catch (RuntimeException runtimeexception) {
      throw runtimeexception;
    }
  }
  
  abstract void fillSpanBlend(int x, int y, float depth, int color, int u, int v, int du, int dv, int offset, boolean flag);
  
  abstract void fillSpanFlat(int x, int y, float depth, int color, int u, int v, int du, int dv, int offset, boolean flag);
  
  abstract void fillSpanWrapped(int x, int y, float depth, int color, int u, int v, int du, int dv, int offset, boolean flag);
  
  abstract void fillSpanAdditive(int x, int y, float depth, int color, int u, int v, int du, int dv, int offset, boolean flag);
  
  abstract void fillSpanAlpha(int x, int y, float depth, int color, int u, int v, int du, int dv, int offset, boolean flag);
  
  @Override
  final int getWidth() {
    try {
      // Padded width including both margins; drawRect tiles by this size.
      return this.marginLeft + this.width + this.marginRight;
    } catch (RuntimeException runtimeexception) {
      throw runtimeexception;
    }
  }
  
  @Override
  final void drawRect(int x, int y, int areaWidth, int areaHeight, int blend, int color, int mode) {
    try {
      if (Raster.isLocked(this.context)) throw new IllegalStateException();
      // Allocated once and reused to save and restore the clip.
      if (this.scratchOffsets == null) this.scratchOffsets = new int[4];
      Raster.getClip(this.context, this.scratchOffsets);
      // Keeps the current left and top clip and moves the right and bottom edges to the area's
      // end, so the last row and column of tiles are cut off there.
      Raster.clipTo(this.context, ((int[]) this.context[14])[1] * 70847053,
            ((int[]) this.context[14])[15] * -1970396117, x + areaWidth,
            y + areaHeight);
      int tileWidth = this.getWidth();
      int tileHeight = this.getHeight();
      // Ceiling division: areaWidth 25 with tiles 10 wide gives (25 + 9) / 10 = 3 columns, the
      // third trimmed by the clip.
      int columns = (areaWidth + tileWidth - 1) / tileWidth;
      int rows = (areaHeight + tileHeight - 1) / tileHeight;
      for (int row = 0; row < rows; row++) {
        int rowOffset = row * tileHeight;
        for (int column = 0; column < columns; column++) {
          int columnOffset = column * tileWidth;
          this.drawFill(x + columnOffset, y + rowOffset, blend, color, mode);
        }
      }
      // Puts back the clip saved above, so tiling does not leave it narrowed.
      Raster.setClip(this.context, this.scratchOffsets[0], this.scratchOffsets[1],
           this.scratchOffsets[2], this.scratchOffsets[3]);
    } catch (RuntimeException runtimeexception) {
      throw runtimeexception;
    }
  }
  
  @Override
  final void drawRotated(float x0, float y0, float x1, float y1, float x2, float y2, int blend, int color, int mode, int flags) {
    try {
      if (Raster.isLocked(this.context)) throw new IllegalStateException();
      if (!this.clipTriangle(x0, y0, x1, y1, x2, y2)) return;
      TexturedSpanRenderer.colorArgb = color;
      if (blend != 1) {
        // For every blend except 1, alpha is the colour's top byte and invAlpha is 256 minus it;
        // 0x80 gives 128 and 128.
        TexturedSpanRenderer.alpha = color >>> 24;
        TexturedSpanRenderer.invAlpha = 256 - TexturedSpanRenderer.alpha;
        if (blend == 0) {
          // Blend 0 also needs the separate channels.
          TexturedSpanRenderer.colorRed = ((color & 0xff0000) >> 16);
          TexturedSpanRenderer.colorGreen = (color & 0xff00) >> 8;
          TexturedSpanRenderer.colorBlue = color & 0xff;
        }
      }
      if (blend == 2) {
        // For 0x80FF0000 invAlphaSecond is 128: 0xFF0000 × 128 is 0x7F800000, masked to
        // 0x7F000000; green adds nothing, and >>> 8 gives 0x7F0000.
        TexturedSpanRenderer.alphaSecond = color >>> 24;
        TexturedSpanRenderer.invAlphaSecond = (256 - TexturedSpanRenderer.alphaSecond);
        // Premultiplies the colour by the inverse alpha
        TexturedSpanRenderer.blendResult = ((color & 0xff00ff)
                                            * TexturedSpanRenderer.invAlphaSecond
                                            & ~0xff00ff
                                            | ((color & 0xff00)
                                               * TexturedSpanRenderer.invAlphaSecond)
                                              & 0xff0000) >>> 8;
      }
      // Only blends 0 to 3 with modes 0 to 2 reach drawRow; any other pair draws nothing after
      // clipping.
      if (blend == 1) {
        if (mode == 0) this.drawRow(1, 0);
        else if (mode == 1) this.drawRow(1, 1);
        else if (mode == 2) this.drawRow(1, 2);
      } else if (blend == 0) {
        if (mode == 0) this.drawRow(0, 0);
        else if (mode == 1) this.drawRow(0, 1);
        else if (mode == 2) this.drawRow(0, 2);
      } else if (blend == 3) {
        if (mode == 0) this.drawRow(3, 0);
        else if (mode == 1) this.drawRow(3, 1);
        else if (mode == 2) this.drawRow(3, 2);
      } else if (blend == 2) {
        if (mode == 0) this.drawRow(2, 0);
        else if (mode == 1) this.drawRow(2, 1);
        else if (mode == 2) this.drawRow(2, 2);
      }
    } catch (RuntimeException runtimeexception) {
      throw runtimeexception;
    }
  }
}
