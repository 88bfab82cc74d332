/*
 * Wraps a native handle; the constructor ignores its context, and finalize releases through
 * ResourceManager only when nativeid is nonzero.
 */
package unnamed;

final class NativeGlyphSet implements Renderable {
   long nativeid;

   NativeGlyphSet(RenderContext context) {
   }

   @Override
   protected final void finalize() {
      if (this.nativeid != 0L) {
         ResourceManager.release(-1378964053, this);
      }
   }

   @Override
   public final native void MA(boolean enabled);
}
