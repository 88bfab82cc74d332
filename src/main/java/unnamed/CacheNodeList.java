/*
 * Keeps CacheNode objects in a circular doubly linked list threaded through their prev2 and next2
 * fields around a sentinel, so an empty list is the sentinel linked to itself. Nodes may be moved
 * in from any list, and a cursor gives one forward pass, started by firstNode and continued by
 * nextNode.
 */
package unnamed;

final class CacheNodeList {
   CacheNode sentinel;
   private CacheNode cursor;

   /**
    * The loop ends only once unlink2 has taken out each first node and left the sentinel linked to
    * itself; the cursor is dropped so a stale pass cannot resume.
    */
   final void clear() {
      while(true) {
         CacheNode node = this.sentinel.next2;
         if(node == this.sentinel) {
            this.cursor = null;
            return;
         }

         node.unlink2();
      }
   }

   final CacheNode firstNode() {
      CacheNode node = this.sentinel.next2;
      if(node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next2;
         return node;
      }
   }

   /**
    * A node whose prev2 is non-null is still in some list and is unlinked first; its own links are
    * set before its neighbours', which are then reached through them.
    */
   static final void linkAfter(CacheNode node, CacheNode anchor) {
      if(node.prev2 != null) {
         node.unlink2();
      }

      node.prev2 = anchor;
      node.next2 = anchor.next2;
      node.prev2.next2 = node;
      node.next2.prev2 = node;
   }

   static final void linkBefore(CacheNode node, CacheNode anchor) {
      if(node.prev2 != null) {
         node.unlink2();
      }

      node.prev2 = anchor.prev2;
      node.next2 = anchor;
      node.prev2.next2 = node;
      node.next2.prev2 = node;
   }

   final CacheNode removeFirst() {
      CacheNode node = this.sentinel.next2;
      if(node == this.sentinel) {
         return null;
      } else {
         node.unlink2();
         return node;
      }
   }

   final void addLast(CacheNode node) {
      if(node.prev2 != null) {
         node.unlink2();
      }

      node.prev2 = this.sentinel.prev2;
      node.next2 = this.sentinel;
      node.prev2.next2 = node;
      node.next2.prev2 = node;
   }

   /**
    * Expects firstNode to have started the pass, since a null cursor is not the sentinel and gets
    * dereferenced.
    */
   final CacheNode nextNode() {
      CacheNode node = this.cursor;
      if(node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next2;
         return node;
      }
   }

   public CacheNodeList() {
      this.sentinel = new CacheNode();
      this.sentinel.next2 = this.sentinel;
      this.sentinel.prev2 = this.sentinel;
   }

   final int size() {
      int count = 0;

      for(CacheNode node = this.sentinel.next2; node != this.sentinel; node = node.next2) {
         ++count;
      }

      return count;
   }
}
