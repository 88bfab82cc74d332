/*
 * BaseSequence node that holds a slot array, plus static tables and one script-stack operation.
 * storeResult takes an id from the int stack in frame[15] and resolves it with
 * ResourceCache.lookupOrCreate in mode 3 against ResolverData.source. It then writes a value
 * computed from the resolved entry's int slot 0 back into the stack, at an index shifted by
 * offset.
 */
package unnamed;

final class ScriptFrame extends BaseSequence {
   Object[] slots;
   static Object[] table22 = ArrayFactory.create(22, new Object[2], (byte)97);
   static Object[] slotRecord = ArrayFactory5.create(new Object[1], 111, 10, 14484);
   static int storeResultCount = 0;
   static Object[] table378 = ArrayFactory.create(378, new Object[2], (byte)97);
   static int encodedState = 883292288;
   private static final String[] strings = new String[]{decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))};

   private static char[] decodeChars(String text) {
      char[] chars = text.toCharArray();
      // Only a one-char input gets this extra XOR with 23 before decodeString runs.
      if (chars.length == 1) {
         chars[0] ^= 23;
      }

      return chars;
   }

   ScriptFrame(Object[] slots) {
      try {
         // The array is kept by reference, not copied.
         this.slots = slots;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, strings[3] + (slots != null ? strings[2] : strings[1]) + ')');
      }
   }

   static final void storeResult(Object[] frame, int offset) {
      try {
         ++storeResultCount;
         // Subtracting -1425642825 adds it to frame[0][5] to read the id; the next line subtracts
         // it again to find the write index, so the stored position ends where it started.
         Object[] resolved = ResourceCache.lookupOrCreate(ResolverData.source, 3, ((int[])frame[15])[(((int[])frame[0])[5] -= -1425642825) * -590048505]);
         ((int[])frame[15])[-590048505 * (((int[])frame[0])[5] -= 1425642825) - offset] = ((int[])resolved[0])[17] * 814370223;
      } catch (RuntimeException e) {
         // Failures are rethrown with offset and a null marker for frame.
         throw ErrorWrapper.wrap(e, strings[0] + (frame != null ? strings[2] : strings[1]) + ',' + offset + ')');
      }
   }

   // XORs each char with a five-value repeating key
   private static String decodeString(char[] chars) {
      // The array is changed in place, and index % 5 picks the key; for example, index 4 is XORed
      // with 23.
      for(int index = 0; chars.length > index; ++index) {
         char current = chars[index];
         int key;
         switch(index % 5) {
         case 0:
            key = 9;
            break;
         case 1:
            key = 27;
            break;
         case 2:
            key = 93;
            break;
         case 3:
            key = 112;
            break;
         default:
            key = 23;
         }

         chars[index] = (char)(current ^ key);
      }

      return (new String(chars)).intern();
   }
}
