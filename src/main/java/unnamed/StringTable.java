/*
 * Growable string array that appends after the highest index stored so far. store raises maxIndex
 * and grows the backing array when the index is past its end. toArray copies entries 0 through
 * maxIndex, so an empty table gives an empty array. newInstance uses additive growth by 1.
 */
package unnamed;

final class StringTable {
   private int growthFactor;
   private String[] entries = new String[0];
   private boolean growsByMultiplying = false;
   private int maxIndex = -1;

   private static final StringTable create(int growthFactor) {
      return new StringTable(growthFactor, false);
   }

   private StringTable(int growthFactor, boolean growsByMultiplying) {
      this.growthFactor = growthFactor;
      this.growsByMultiplying = growsByMultiplying;
   }

   private final void store(String value, int index) {
      if(index > this.maxIndex) {
         this.maxIndex = index;
      }

      // The backing array only ever grows, and the old entries are copied across.
      if(index >= this.entries.length) {
         this.ensureCapacity(index);
      }

      this.entries[index] = value;
   }

   private final void ensureCapacity(int index) {
      String[] grown = new String[this.computeCapacity(index)];
      System.arraycopy(this.entries, 0, grown, 0, this.entries.length);
      this.entries = grown;
   }

   static final StringTable newInstance() {
      return create(1);
   }

   final String[] toArray() {
      String[] result = new String[this.maxIndex + 1];
      System.arraycopy(this.entries, 0, result, 0, this.maxIndex + 1);
      return result;
   }

   // grows by multiplying by the growth factor when growsByMultiplying is set, otherwise by adding it
   private final int computeCapacity(int index) {
      int capacity = this.entries.length;

      // Additive growth by 1 reaches exactly index + 1: storing at 0 in an empty table gives
      // length 1, and at 5 gives 6. Multiplicative growth starts from 1 when the length is 0 so
      // the loop can advance.
      while(capacity <= index) {
         if(this.growsByMultiplying) {
            if(capacity == 0) {
               capacity = 1;
            } else {
               capacity *= this.growthFactor;
            }
         } else {
            capacity += this.growthFactor;
         }
      }

      return capacity;
   }

   final void add(String value) {
      // Appending after maxIndex keeps the stored entries contiguous from 0.
      this.store(value, this.maxIndex + 1);
   }
}
