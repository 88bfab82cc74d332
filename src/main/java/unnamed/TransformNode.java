/*
 * Keeps a tree of local transforms linked by parent, first-child and next-sibling references. Each
 * node caches its world transform, the inverse of that and a matrix form, and each cache has its
 * own dirty flag. Every setter replaces part of localTransform, invalidates this node's caches and
 * calls markDirty on the first child, which recurses through children and siblings so that every
 * descendant is invalidated. getWorldTransform composes the local transform with the parent's
 * world transform lazily, and setWorldTransform reverses this through the parent's inverse.
 */
package unnamed;

class TransformNode extends ListNode {
   private StatePair localTransform = new StatePair();
   private StatePair worldTransform = new StatePair();
   private boolean worldDirty = true;
   private StatePair inverseWorldTransform = new StatePair();
   private boolean inverseWorldDirty = true;
   private Transform3D worldMatrix;
   private TransformNode parent;
   private TransformNode firstChild;
   private boolean worldMatrixDirty;
   private TransformNode nextSibling;

   final void setTranslation(float x, float y, float z) {
      this.localTransform.translation.setXYZ(x, y, z);
      this.invalidate();
      if(this.firstChild != null) {
         this.firstChild.markDirty();
      }

   }

   final void setRotation(Quaternion q) {
      this.localTransform.rotation.set(q);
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
            // Walks the sibling chain to find this node's predecessor. This relies on the node
            // being listed under its parent.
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
            // Composing the child's local transform with this node's, in the same order
            // getWorldTransform uses, keeps each child's world transform unchanged once it is
            // reattached to the former parent.
            child.localTransform.multiply(this.localTransform);
            child.parent = this.parent;
            if(child.nextSibling == null) {
               // The last child is linked to the parent's previous first child, so the whole child
               // chain moves to the front of the parent's list. Without a parent, each child
               // becomes a root.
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

   /**
    * A new node has no links, and its matrix cache starts dirty.
    */
   protected TransformNode() {
      new Camera();
      new Camera();
      this.worldMatrix = new Transform3D();
      this.nextSibling = null;
      this.parent = null;
      this.firstChild = null;
      this.worldMatrixDirty = true;
   }

   private final void setLocalTransform(StatePair transform) {
      this.localTransform.set(transform);
      this.invalidate();
      if(this.firstChild != null) {
         this.firstChild.markDirty();
      }

   }

   final Transform3D getWorldMatrix() {
      // The matrix is rebuilt from the world transform only after an invalidation, and is reused
      // otherwise.
      if(this.worldMatrixDirty) {
         this.worldMatrixDirty = false;
         this.worldMatrix.setFromPoseMatrix(this.getWorldTransform());
      }

      return this.worldMatrix;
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

   final void setTranslation(Vector3 vector) {
      this.localTransform.translation.set(vector);
      this.invalidate();
      if(this.firstChild != null) {
         this.firstChild.markDirty();
      }

   }

   final StatePair getLocalTransform() {
      return this.localTransform;
   }

   final StatePair getWorldTransform() {
      // Recurses up the parent chain, but any ancestor whose cache is still valid returns without
      // recomputing.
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

   private final StatePair getInverseWorldTransform() {
      // Built from the world transform, which is itself refreshed first if dirty.
      if(this.inverseWorldDirty) {
         this.inverseWorldDirty = false;
         this.inverseWorldTransform.set(this.getWorldTransform());
         this.inverseWorldTransform.invert();
      }

      return this.inverseWorldTransform;
   }

   private final void invalidate() {
      this.worldDirty = true;
      this.inverseWorldDirty = true;
      this.worldMatrixDirty = true;
   }

   final void setWorldTransform(StatePair source) {
      // With parent world P and target W, the new local is W times the inverse of P, so that
      // getWorldTransform's local-times-P gives back W.
      if(this.parent != null) {
         StatePair relative = new StatePair(source);
         relative.multiply(this.parent.getInverseWorldTransform());
         this.setLocalTransform(relative);
      } else {
         this.setLocalTransform(source);
      }

   }
}
