/*
 * Records whether a slot set is active and whether it is kept alive. release clears the set's
 * entries through SlotRecycler.clearSlots and marks it inactive. isReleasable holds only for
 * active sets that are not kept alive.
 */
package unnamed;

final class ResourceSlot {
   boolean keepAlive;
   boolean active;
   Object[] slots;
   Object[] savedSlots;

   final void release() {
      if(this.slots != null) {
         // Index 6 is cleared in addition to entries 1 to 3.
         SlotRecycler.clearSlots(6, this.slots);
      }

      this.active = false;
   }

   ResourceSlot(boolean keepAlive) {
      this.keepAlive = keepAlive;
   }

   final boolean isReleasable() {
      return this.active && !this.keepAlive;
   }
}
