/*
 * Forward iterator over a circular NodeList whose sentinel marks both its start and its end. first
 * begins at the node after the sentinel, and next keeps returning nodes until it reaches the
 * sentinel, then returns null. first must run before next, because next reads from current.
 */
package unnamed;

final class NodeCursor {
   private ListNode current;
   private NodeList list;

   NodeCursor(NodeList list) {
      this.list = list;
   }

   final ListNode next() {
      ListNode node = this.current;
      if (node == this.list.sentinel) {
         this.current = null;
         return null;
      } else {
         this.current = node.next;
         return node;
      }
   }

   final ListNode first() {
      ListNode node = this.list.sentinel.next;
      // An empty list, where the sentinel points to itself, gives null at once.
      if (node == this.list.sentinel) {
         this.current = null;
         return null;
      } else {
         this.current = node.next;
         return node;
      }
   }
}
