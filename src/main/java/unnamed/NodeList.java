/*
 * Keeps a circular doubly linked list around a sentinel, so the head is sentinel.next, the tail is
 * sentinel.prev, and an empty list points the sentinel at itself. firstNode or lastNode starts a
 * walk by setting cursor, and nextNode then follows next links until it meets the sentinel.
 */
package unnamed;

final class NodeList {
   ListNode sentinel = new ListNode();
   private ListNode cursor;

   public NodeList() {
      this.sentinel.next = this.sentinel;
      this.sentinel.prev = this.sentinel;
   }

   final ListNode removeFirst() {
      ListNode node = this.sentinel.next;
      if(node == this.sentinel) {
         return null;
      } else {
         node.unlink();
         return node;
      }
   }

   final void addLast(ListNode node) {
      // A non-null prev marks a node already linked; unlinking it first keeps it from sitting in
      // two places.
      if(node.prev != null) {
         node.unlink();
      }

      // Splicing between the old tail and the sentinel makes the node the new tail.
      node.prev = this.sentinel.prev;
      node.next = this.sentinel;
      node.prev.next = node;
      node.next.prev = node;
   }

   static final void insertBefore(ListNode node, ListNode successor) {
      if(node.prev != null) {
         node.unlink();
      }

      node.prev = successor.prev;
      node.next = successor;
      node.prev.next = node;
      node.next.prev = node;
   }

   final boolean isEmpty() {
      return this.sentinel.next == this.sentinel;
   }

   final ListNode lastNode() {
      ListNode node = this.sentinel.prev;
      if(node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.prev;
         return node;
      }
   }

   final ListNode nextNode() {
      ListNode node = this.cursor;
      // Must follow firstNode or lastNode, which set cursor; reaching the sentinel returns null
      // and clears cursor.
      if(node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

   final void clear() {
      while(true) {
         ListNode node = this.sentinel.next;
         if(node == this.sentinel) {
            this.cursor = null;
            return;
         }

         node.unlink();
      }
   }

   final ListNode firstNode() {
      ListNode node = this.sentinel.next;
      if(node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }
}
