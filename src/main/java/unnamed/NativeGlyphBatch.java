/*
 * Builds a native glyph batch from sprite data and forwards drawing to native methods. The
 * constructor turns each sprite into a byte plane with its offset and size and hands them all to
 * the native C in one call. finalize asks ResourceManager to release the native side once nativeid
 * is set.
 */
package unnamed;

final class NativeGlyphBatch extends NativeResource implements Renderable {
   long nativeid;

   NativeGlyphBatch(RenderContext context, Settings pal, Object[] key, SpriteData[] spriteData, Sprite[] regions) {
      super(context, key);
      byte[][] pixels = new byte[spriteData.length][];
      int[] offsetX = new int[spriteData.length];
      int[] offsetY = new int[spriteData.length];
      int[] subwidth = new int[spriteData.length];
      int[] subheight = new int[spriteData.length];

      for (int i = 0; i < spriteData.length; i++) {
         SpriteData glyph = spriteData[i];
         // A glyph's own alpha array is used as is; otherwise each nonzero pixel becomes -1, that
         // is 0xFF, and zero stays 0, giving a mask that is either fully opaque or fully clear.
         if (glyph.alpha != null) {
            pixels[i] = glyph.alpha;
         } else {
            pixels[i] = new byte[glyph.pixels.length];
            for (int j = 0; j < glyph.pixels.length; j++) {
               pixels[i][j] = (byte) (glyph.pixels[j] == 0 ? 0 : -1);
            }
         }
         offsetX[i] = glyph.offsetX;
         offsetY[i] = glyph.offsetY;
         subwidth[i] = glyph.width;
         subheight[i] = glyph.height;
      }

      this.C(context, pal, pixels, offsetX, offsetY, subwidth, subheight);
   }

   private final native void C(RenderContext context, Settings pal, byte[][] pixels, int[] offsetX, int[] offsetY, int[] subwidth, int[] subheight);

   @Override
   public final native void MA(boolean enabled);

   @Override
   final native void drawBasic(char c, int x, int y, int alpha, boolean anti);

   @Override
   final void draw(char c, int x, int y, int alpha, boolean anti, DrawCall clip, int cx, int cy) {
      this.HA(c, x, y, alpha, anti, clip, cx, cy);
   }

   private final native void HA(char c, int x, int y, int alpha, boolean anti, DrawCall clip, int cx, int cy);

   @Override
   protected final void finalize() {
      // While nativeid is still 0, no release is requested.
      if (this.nativeid != 0L) {
         ResourceManager.release(-1378964053, this);
      }
   }
}
