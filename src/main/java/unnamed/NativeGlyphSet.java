package unnamed;

final class NativeGlyphSet extends GlyphSetBase implements NativeResource {
   long nativeid;

   NativeGlyphSet(NativeToolkit context) {
   }

   @Override
   protected final void finalize() {
      if (this.nativeid != 0L) {
         NativeReleaseQueue.enqueue(-1378964053, this);
      }
   }

   @Override
   public final native void MA(boolean enabled);
}
