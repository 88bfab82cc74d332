/*
 * Static helpers that reset shared state. clearStatics nulls the active scene, model, texture and
 * shader holders, turns the scene flag off and runs SceneCleaner. clearSlots nulls a fixed group
 * of entries plus one chosen index. storeScaled reads an id from an int stack held in the state
 * arrays and writes back a definition value times a factor. Each helper counts its calls and
 * rethrows RuntimeException through ErrorWrapper.wrap with its arguments, using the static string
 * table for the message.
 */
package unnamed;

final class SlotRecycler extends ResourceBase {
   private static final String[] strings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};
   Object[] slots;
   static int clearCount = 0;
   static int releaseCount = 0;
   static int dispatchCount = 0;

   // pops an id from the int stack and pushes the looked-up value scaled by factor
   static final void storeScaled(int factor, Object[] state) {
      try {
         ++dispatchCount;
         // The two updates of state[0][5] add and subtract the same constant, so when nothing
         // throws it ends as it was on entry, even with wraparound.
         Object[] definition = ResourceCache.lookupOrCreate(EntityNode.definitions, 3, ((int[])state[15])[-590048505 * (((int[])state[0])[5] -= -1425642825)]);
         ((int[])state[15])[-590048505 * (((int[])state[0])[5] -= 1425642825) - 1] = factor * ((int[])definition[0])[16];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append(strings[2]).append(factor).append(',').append(state != null?strings[0]:strings[1]).append(')').toString());
      }
   }

   SlotRecycler(Object[] slots) {
      try {
         this.slots = slots;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append(strings[3]).append(slots != null?strings[0]:strings[1]).append(')').toString());
      }
   }

   static final void clearStatics(int check) {
      try {
         ++clearCount;
         // The holders are nulled before SceneCleaner runs, so it finds no active objects.
         ActiveScene.instance = null;
         ActiveModel.instance = null;
         ActiveTexture.instance = null;
         ActiveShader.instance = null;
         SceneState.enabled = false;
         SceneCleaner.clear((byte)44);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, strings[5] + check + ')');
      }
   }

   static final void clearSlots(int index, Object[] slots) {
      try {
         ++releaseCount;
         // Entries 1, 2 and 3 are always nulled, and index adds one more. Passing 6 clears four
         // entries, while an index from 1 to 3 clears only three.
         slots[3] = null;
         slots[index] = null;
         slots[2] = null;
         slots[1] = null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append(strings[4]).append(index).append(',').append(slots != null?strings[0]:strings[1]).append(')').toString());
      }
   }

   /**
    * XORs each char in place with one of five keys chosen by position modulo 5, then interns the
    * result.
    */
   private static String decodeString(char[] chars) {
      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 44;
            break;
         case 1:
            key = 123;
            break;
         case 2:
            key = 47;
            break;
         case 3:
            key = 9;
            break;
         default:
            key = 71;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return (new String(chars)).intern();
   }

   /**
    * Only single-character input gets the extra XOR.
    */
   private static char[] decodeChars(String text) {
      char[] chars = text.toCharArray();
      if(chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 71);
      }

      return chars;
   }
}
