/*
 * Hash table of CacheNode chains keyed by long values. Each bucket is a circular doubly linked
 * list through prev2/next2 with a sentinel head. lookup returns the first node with a key and
 * remembers both the key and a cursor, so that nextMatch can return further nodes with the same
 * key. insert moves a node to the tail of its bucket, just before the head.
 */
package unnamed;

final class HashCache {
   private int size;
   private CacheNode[] buckets;
   private CacheNode cursor;
   private long key;

   final void insert(CacheNode node, long key) {
      // A node already in a chain is unlinked first, so it never sits in two chains at once.
      if(node.prev2 != null) {
         node.unlink2();
      }

      // The mask picks the bucket; with size 8, key 13 & 7 gives bucket 5, so the mask reaches
      // every bucket only when size is a power of two.
      CacheNode head = this.buckets[(int)(key & (long)(this.size - 1))];
      node.prev2 = head.prev2;
      node.next2 = head;
      node.prev2.next2 = node;
      node.next2.prev2 = node;
      node.key = key;
   }

   final CacheNode nextMatch() {
      // A null cursor means the last lookup or nextMatch ran out of matches.
      if(this.cursor == null) {
         return null;
      } else {
         // The scan resumes where the previous match left off and stops on reaching the sentinel
         // head again.
         for(CacheNode head = this.buckets[(int)(this.key & (long)(this.size - 1))]; this.cursor != head; this.cursor = this.cursor.next2) {
            if(this.cursor.key == this.key) {
               CacheNode found = this.cursor;
               this.cursor = this.cursor.next2;
               return found;
            }
         }

         this.cursor = null;
         return null;
      }
   }

   final CacheNode lookup(long key) {
      this.key = key;
      CacheNode head = this.buckets[(int)(key & (long)(this.size - 1))];
      this.cursor = head.next2;

      while(this.cursor != head) {
         if(this.cursor.key == key) {
            CacheNode found = this.cursor;
            this.cursor = this.cursor.next2;
            return found;
         }

         this.cursor = this.cursor.next2;
      }

      this.cursor = null;
      return null;
   }

   HashCache(int size) {
      this.size = size;
      this.buckets = new CacheNode[size];

      // Each head starts linked to itself, which marks an empty bucket.
      for(int i = 0; i < size; ++i) {
         CacheNode head = this.buckets[i] = new CacheNode();
         head.next2 = head;
         head.prev2 = head;
      }

   }
}
