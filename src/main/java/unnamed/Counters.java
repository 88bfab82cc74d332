/*
 * Holds static counters and prebuilt tables, plus one stack helper that lowers the int-stack
 * position stored in frame[0][5]. The strings used in its error messages are built once, when the
 * class loads, by passing each literal through decodeChars and then decodeString.
 */
package unnamed;

final class Counters {
   static int resetCount = 0;
   static String label = "";
   static Object[] table4 = ArrayFactory.create(4, new Object[2], (byte)97);
   static int spareCount = 0;
   static Object[] spareTable;
   static Object[] auxTable;
   static int auxCount = 0;
   private static final String[] strings = new String[]{decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))};

   // Drops the two ints on top of the frame's int stack.
   static final void popTwoInts(Object[] frame, byte guard) {
      try {
         // Any guard above -20 returns at once, leaving both the frame and resetCount unchanged.
         if (guard > -20) {
            return;
         }

         ++resetCount;
         ((int[])frame[0])[5] -= 1443681646;
      } catch (RuntimeException e) {
         // Any runtime failure, such as a null frame or a slot 0 that is not an int array, is
         // rethrown through ErrorWrapper with the guard and a null marker for frame.
         throw ErrorWrapper.wrap(e, strings[1] + (frame != null ? strings[2] : strings[0]) + ',' + guard + ')');
      }
   }

   // XORs each char with a five-value repeating key
   private static String decodeString(char[] chars) {
      // The array is changed in place, and index % 5 picks the key; for example, index 7 gives 2,
      // so that char is XORed with 77.
      for(int index = 0; chars.length > index; ++index) {
         char current = chars[index];
         int key;
         switch(index % 5) {
         case 0:
            key = 12;
            break;
         case 1:
            key = 106;
            break;
         case 2:
            key = 77;
            break;
         case 3:
            key = 56;
            break;
         default:
            key = 104;
         }

         chars[index] = (char)(current ^ key);
      }

      // Interning makes equal decoded strings share one instance.
      return (new String(chars)).intern();
   }

   private static char[] decodeChars(String text) {
      char[] chars = text.toCharArray();
      // Only a one-char input gets this extra XOR with 104; decodeString later XORs index 0 with
      // 12 as well.
      if (chars.length == 1) {
         chars[0] ^= 104;
      }

      return chars;
   }
}
