package unnamed;

class TransformNode extends ListNode {
   private StatePair localTransform = new StatePair();
   private StatePair worldTransform = new StatePair();
   private boolean worldDirty = true;
   private StatePair cachedWorld = new StatePair();
   private boolean cachedDirty = true;
   private Transform3D bounds;
   private TransformNode parent;
   private TransformNode firstChild;
   private boolean boundsDirty;
   private TransformNode nextSibling;

   final void translate(float x, float y, float z) {
      this.localTransform.secondary.setXYZ(x, y, z);
      this.invalidate();
      if(this.firstChild != null) {
         this.firstChild.markDirty();
      }

   }

   final void rotate(Quaternion q) {
      this.localTransform.primary.set(q);
      this.invalidate();
      if(this.firstChild != null) {
         this.firstChild.markDirty();
      }

   }

   // Unlinks this node; its children are handed over to the former parent.
   final void detach() {
      if(this.parent != null) {
         TransformNode next = this.parent.firstChild;
         if(next == this) {
            this.parent.firstChild = this.nextSibling;
         } else {
            while(next.nextSibling != this) {
               next = next.nextSibling;
            }

            next.nextSibling = this.nextSibling;
         }
      }

      this.invalidate();
      if(this.firstChild != null) {
         this.firstChild.markDirty();
         TransformNode child = this.firstChild;

         while(true) {
            child.localTransform.multiply(this.localTransform);
            child.parent = this.parent;
            if(child.nextSibling == null) {
               if(this.parent != null) {
                  child.nextSibling = this.parent.firstChild;
                  this.parent.firstChild = this.firstChild;
               }
               break;
            }

            child = child.nextSibling;
         }
      }

      this.parent = null;
      this.nextSibling = null;
      this.firstChild = null;
   }

   protected TransformNode() {
      new Camera();
      new Camera();
      this.bounds = new Transform3D();
      this.nextSibling = null;
      this.parent = null;
      this.firstChild = null;
      this.boundsDirty = true;
   }

   private final void appendTransform(StatePair transform) {
      this.localTransform.set(transform);
      this.invalidate();
      if(this.firstChild != null) {
         this.firstChild.markDirty();
      }

   }

   final Transform3D getWorldBounds() {
      if(this.boundsDirty) {
         this.boundsDirty = false;
         this.bounds.setFromPoseMatrix(this.getWorldTransform());
      }

      return this.bounds;
   }

   private final void markDirty() {
      this.invalidate();
      if(this.firstChild != null) {
         this.firstChild.markDirty();
      }

      if(this.nextSibling != null) {
         this.nextSibling.markDirty();
      }

   }

   final void scale(Vector3 vector) {
      this.localTransform.secondary.set(vector);
      this.invalidate();
      if(this.firstChild != null) {
         this.firstChild.markDirty();
      }

   }

   final StatePair getLocalTransform() {
      return this.localTransform;
   }

   final StatePair getWorldTransform() {
      if(this.worldDirty) {
         this.worldDirty = false;
         if(this.parent != null) {
            this.worldTransform.set(this.localTransform);
            this.worldTransform.multiply(this.parent.getWorldTransform());
         } else {
            this.worldTransform.set(this.localTransform);
         }
      }

      return this.worldTransform;
   }

   private final StatePair computeWorld() {
      if(this.cachedDirty) {
         this.cachedDirty = false;
         this.cachedWorld.set(this.getWorldTransform());
         this.cachedWorld.invert();
      }

      return this.cachedWorld;
   }

   private final void invalidate() {
      this.worldDirty = true;
      this.cachedDirty = true;
      this.boundsDirty = true;
   }

   final void setTransform(StatePair source) {
      if(this.parent != null) {
         StatePair relative = new StatePair(source);
         relative.multiply(this.parent.computeWorld());
         this.appendTransform(relative);
      } else {
         this.appendTransform(source);
      }

   }
}
