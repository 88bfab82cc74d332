/*
 * Adds a third pair of list links to ListNode. unlink3 joins the neighbours around the node and
 * clears both links, and does nothing when next3 is null.
 */
package unnamed;

class LinkNode extends ListNode {
   LinkNode prev3;
   LinkNode next3;

   protected LinkNode() {}

   final void unlink3() {
      if(this.next3 != null) {
         this.next3.prev3 = this.prev3;
         this.prev3.next3 = this.next3;
         this.prev3 = null;
         this.next3 = null;
      }
   }
}
