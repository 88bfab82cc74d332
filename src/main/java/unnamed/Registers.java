/*
 * Holds static tables and counters, plus two script-stack operations on a frame whose slot 0 holds
 * int state and whose slot 15 is the int stack. checkFlag pushes 1 or 0 depending on
 * SessionState.stage, and sumSlots pops two ints and pushes their sum. Both wrap any runtime
 * failure through ErrorWrapper, using message strings built when the class loads via decodeChars
 * and decodeString.
 */
package unnamed;

final class Registers {
   static Object[] table182 = ArrayFactory.create(182, new Object[2], (byte)97);
   static int checkFlagCount = 0;
   static Object[] table299 = ArrayFactory.create(299, new Object[2], (byte)97);
   static int sumSlotsCount = 0;
   static ObjectCache cache = new ObjectCache(64);
   static Object[] table631 = ArrayFactory.create(631, new Object[2], (byte)97);
   private static final String[] strings = new String[]{decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))};

   // XORs each char with a five-value repeating key
   private static String decodeString(char[] chars) {
      // The array is changed in place, and index % 5 picks the key; for example, index 6 gives 1,
      // so that char is XORed with 92.
      for(int index = 0; chars.length > index; ++index) {
         char current = chars[index];
         int key;
         switch(index % 5) {
         case 0:
            key = 22;
            break;
         case 1:
            key = 92;
            break;
         case 2:
            key = 37;
            break;
         case 3:
            key = 92;
            break;
         default:
            key = 21;
         }

         chars[index] = (char)(current ^ key);
      }

      return (new String(chars)).intern();
   }

   private static char[] decodeChars(String text) {
      char[] chars = text.toCharArray();
      // Only a one-char input gets this extra XOR with 21 before decodeString runs.
      if (chars.length == 1) {
         chars[0] ^= 21;
      }

      return chars;
   }

   static final void checkFlag(byte guard, Object[] frame) {
      try {
         // Any guard other than -99 returns at once, leaving the frame and checkFlagCount
         // unchanged.
         if (guard != -99) {
            return;
         }

         // pushes 1 when the stage lies between 5 and 9, otherwise 0
         if (~(1187208789 * SessionState.stage) <= -6 && 1187208789 * SessionState.stage <= 9) {
            ((int[])frame[15])[-1 + (((int[])frame[0])[5] -= 1425642825) * -590048505] = 1;
         } else {
            ((int[])frame[15])[(((int[])frame[0])[5] -= 1425642825) * -590048505 - 1] = 0;
         }

         // The counter advances only after the push succeeds, because an exception skips it.
         ++checkFlagCount;
      } catch (RuntimeException e) {
         // Failures are rethrown with the guard and a null marker for frame.
         throw ErrorWrapper.wrap(e, strings[1] + guard + ',' + (frame != null ? strings[0] : strings[2]) + ')');
      }
   }

   static final void sumSlots(int scale, Object[] frame) {
      try {
         ((int[])frame[0])[5] -= 1443681646;
         ++sumSlotsCount;
         // The first operand uses the caller's scale as the multiplier on the stored position,
         // while the second uses the fixed -590048505 multiplier plus one, the same form the other
         // stack writes use on frame[15].
         int first = ((int[])frame[15])[scale * ((int[])frame[0])[5]];
         // The sum below wraps on int overflow; for example, 2147483647 plus 1 is stored as
         // -2147483648.
         int second = ((int[])frame[15])[-590048505 * ((int[])frame[0])[5] + 1];
         ((int[])frame[15])[-1 + -590048505 * (((int[])frame[0])[5] -= 1425642825)] = first + second;
      } catch (RuntimeException e) {
         // Failures are rethrown with scale and a null marker for frame.
         throw ErrorWrapper.wrap(e, strings[3] + scale + ',' + (frame != null ? strings[0] : strings[2]) + ')');
      }
   }
}
