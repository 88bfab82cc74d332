package unnamed;

final class LinkSlot extends RenderTarget {
   private RenderContext owner;
   private int currentId = 0;
   private NativeBitmap linkedNode = null;
   private NativeSurface pendingNode;
   private int currentIndex = 0;

   @Override
   final int getHeight() {
      return this.currentId;
   }

   LinkSlot(RenderContext owner) {
      this.pendingNode = null;
      this.owner = owner;
   }

   @Override
   final boolean isReady() {
      return true;
   }

   @Override
   final void setPending(int slot, Lifecycle target) {
      if (slot != 0) {
         throw new RuntimeException();
      } else if (this.linkedNode != null && target != null && (this.linkedNode.getWidth() != target.getWidth() || this.linkedNode.getHeight() != target.getHeight())) {
         throw new RuntimeException();
      } else {
         this.pendingNode = (NativeSurface)target;
         if (target != null) {
            this.currentIndex = target.getWidth();
            this.currentId = target.getHeight();
         } else if (this.linkedNode == null) {
            this.currentIndex = 0;
            this.currentId = 0;
         }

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
   final void setLinked(Task task) {
      if (this.pendingNode != null && task != null && (this.pendingNode.getWidth() != task.getWidth() || this.pendingNode.getHeight() != task.getHeight())) {
         throw new RuntimeException();
      } else {
         this.linkedNode = (NativeBitmap)task;
         if (task != null) {
            this.currentIndex = task.getWidth();
            this.currentId = task.getHeight();
         } else if (this.pendingNode == null) {
            this.currentIndex = 0;
            this.currentId = 0;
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
      long pendingId;
      if (this.pendingNode == null) {
         pendingId = 0L;
      } else {
         pendingId = this.pendingNode.nativeid;
      }

      long linkedId;
      if (this.linkedNode == null) {
         linkedId = 0L;
      } else {
         linkedId = this.linkedNode.nativeid;
      }

      context.v(pendingId, linkedId);
      return true;
   }

   @Override
   final int getWidth() {
      return this.currentIndex;
   }
}
