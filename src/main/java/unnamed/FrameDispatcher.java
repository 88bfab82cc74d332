/*
 * Passes one frame's drawing request to Renderer.draw. It draws once for a single slot set, or
 * twice when slot 6 links a second set. The alpha is zero unless the flag in slot 5 is set, in
 * which case it comes from the int array in slot 0. A linked pair splits the alpha between its two
 * draws. Any RuntimeException is rethrown through ErrorWrapper.wrap with every argument listed,
 * and objects are shown only as present or absent.
 */
package unnamed;

final class FrameDispatcher {
   private static final String[] strings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};
   static int callCount = 0;
   static Sprite handler;
   static Object[] stateSlots = ArrayFactory.create(284, new Object[2], (byte)97);

   static final void dispatchFrame(int x, int y, int width, int height, int clipX, int clipY, int guard, boolean flip, int color, Object[] slots, Sink sink, int depth, boolean blend, int mode) {
      try {
         // The count includes calls that go on to throw.
         ++callCount;
         int alpha = 0;
         // integrity check: divides by zero for guard values near 53
         int check = 30 / ((53 - guard) / 63);
         if(((boolean[])slots[5])[1]) {
            alpha = 1996799921 * ((int[])slots[0])[11];
         }

         // a linked slot set is drawn too, in hash code order and with the complementary alpha
         if(slots[6] != null) {
            Object[] first = slots;
            Object[] second = (Object[])slots[6];
            // Either way the swap goes, the set passed in is drawn with the computed alpha and the
            // linked set with 255 minus it; only the draw order changes with the hash codes.
            if(slots.hashCode() > ((Object[])slots[6]).hashCode()) {
               first = (Object[])slots[6];
               second = slots;
               alpha = 255 - alpha;
            }

            Renderer.draw(15198, first, mode, alpha, y, flip, clipY, x, clipX, blend, sink, depth, width, height, color);
            // The second draw always passes false for blend, so only the first of the pair uses
            // the caller's blend flag.
            Renderer.draw(15198, second, mode, 255 - alpha, y, flip, clipY, x, clipX, false, sink, depth, width, height, color);
         } else {
            Renderer.draw(15198, slots, mode, alpha, y, flip, clipY, x, clipX, blend, sink, depth, width, height, color);
         }

      } catch (RuntimeException e) {
         // The message text comes from the static string table, with strings[2] standing for a
         // non-null object and strings[1] for null.
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append(strings[0]).append(x).append(',').append(y).append(',').append(width).append(',').append(height).append(',').append(clipX).append(',').append(clipY).append(',').append(guard).append(',').append(flip).append(',').append(color).append(',').append(slots != null?strings[2]:strings[1]).append(',').append(sink != null?strings[2]:strings[1]).append(',').append(depth).append(',').append(blend).append(',').append(mode).append(')').toString());
      }
   }

   /**
    * Only input of exactly one character gets this single-key XOR; longer input goes to
    * decodeString unchanged.
    */
   private static char[] decodeChars(String text) {
      char[] chars = text.toCharArray();
      if(chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 21);
      }

      return chars;
   }

   /**
    * Each char is XORed in place with a key picked by its position modulo 5, and the result is
    * interned so equal texts share one instance.
    */
   private static String decodeString(char[] chars) {
      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 79;
            break;
         case 1:
            key = 90;
            break;
         case 2:
            key = 102;
            break;
         case 3:
            key = 98;
            break;
         default:
            key = 21;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return (new String(chars)).intern();
   }
}
