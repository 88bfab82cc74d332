/*
 * Render target that pairs an optional color surface with an optional depth bitmap for one
 * RenderContext. Each setter checks the new buffer against the size of the other buffer, stores
 * it, and updates the cached width and height. If this slot is the context's current target, the
 * setter then calls apply at once. apply passes the native ids of both buffers to the context,
 * using 0 for an absent buffer.
 */
package unnamed;

final class LinkSlot extends RenderTarget {
   /**
    * Context that receives the buffer ids; it is set once, in the constructor.
    */
   private RenderContext owner;
   private int height = 0;
   private NativeBitmap depthBuffer = null;
   private NativeSurface colorBuffer;
   private int width = 0;

   @Override
   final int getHeight() {
      return this.height;
   }

   LinkSlot(RenderContext owner) {
      this.colorBuffer = null;
      this.owner = owner;
   }

   @Override
   final boolean isReady() {
      return true;
   }

   @Override
   final void setColorBuffer(int slot, Lifecycle color) {
      // Only slot 0 is accepted, and any other slot throws before anything changes.
      if (slot != 0) {
         throw new RuntimeException();
      } else if (this.depthBuffer != null && color != null && (this.depthBuffer.getWidth() != color.getWidth() || this.depthBuffer.getHeight() != color.getHeight())) {
         throw new RuntimeException();
      } else {
         // The cast requires a NativeSurface, so any other Lifecycle throws ClassCastException.
         this.colorBuffer = (NativeSurface)color;
         if (color != null) {
            this.width = color.getWidth();
            this.height = color.getHeight();
         } else if (this.depthBuffer == null) {
            this.width = 0;
            this.height = 0;
         }

         // The change reaches the context right away only when this slot is bound; otherwise it
         // waits for a later apply.
         if (this.owner.getRenderTarget((byte)43) == this) {
            this.apply();
         }

      }
   }

   @Override
   final boolean isValid() {
      return true;
   }

   @Override
   final void setDepthBuffer(Task depth) {
      // Same size rule as setColorBuffer, here checked against the color surface.
      if (this.colorBuffer != null && depth != null && (this.colorBuffer.getWidth() != depth.getWidth() || this.colorBuffer.getHeight() != depth.getHeight())) {
         throw new RuntimeException();
      } else {
         this.depthBuffer = (NativeBitmap)depth;
         if (depth != null) {
            this.width = depth.getWidth();
            this.height = depth.getHeight();
         } else if (this.colorBuffer == null) {
            this.width = 0;
            this.height = 0;
         }

         if (this.owner.getRenderTarget((byte)-108) == this) {
            this.apply();
         }

      }
   }

   @Override
   final void release() {
   }

   @Override
   final boolean apply() {
      RenderContext context = this.owner;
      long colorId;
      // An absent buffer is sent to the context as id 0.
      if (this.colorBuffer == null) {
         colorId = 0L;
      } else {
         colorId = this.colorBuffer.nativeid;
      }

      long depthId;
      if (this.depthBuffer == null) {
         depthId = 0L;
      } else {
         depthId = this.depthBuffer.nativeid;
      }

      context.v(colorId, depthId);
      return true;
   }

   @Override
   final int getWidth() {
      return this.width;
   }
}
