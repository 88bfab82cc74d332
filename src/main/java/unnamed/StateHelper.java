/*
 * Static helpers acting on slot arrays. clearSlots empties slot 2, resets a boolean flag and, for
 * one mode, slot 1. configureSlots stores fixed values in slot 0's int array. uploadTexture binds
 * a texture, uploads pixels to it as a 2D texture, records what fraction of its size is used and
 * applies filtering. The byte arguments select behaviour, and uploadTexture does nothing unless
 * check is 105. Each method rethrows RuntimeException through ErrorWrapper.wrap with its
 * arguments.
 */
package unnamed;

final class StateHelper {
   private static final String[] strings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};
   static Object[] stateA = ArrayFactory.create(30, new Object[2], (byte)97);
   static Object[] parameterSlots = ArrayBuilder.build(8, (byte)108, new Object[1], 1);
   static Object[] resetSlots = ArrayFactory.create(668, new Object[2], (byte)97);
   static int callCounter = 0;
   static int resetCounter = 0;
   static int hostCounter = 0;
   static int pendingFlag = 0;

   static final void clearSlots(Object[] slots, byte mode) {
      try {
         slots[2] = null;
         ++callCounter;
         ((boolean[])slots[3])[0] = false;
         // Only mode -104 also clears slot 1.
         if(mode == -104) {
            slots[1] = null;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append(strings[1]).append(slots != null?strings[2]:strings[0]).append(',').append(mode).append(')').toString());
      }
   }

   static final void configureSlots(byte mode, Object[] slots) {
      try {
         ((int[])slots[0])[5] = 1880421504;
         ((int[])slots[0])[4] = -1012178816;
         ++resetCounter;
         // Any mode from -54 up sets pendingFlag: -54 and 0 do, and -55 does not.
         if(mode >= -54) {
            pendingFlag = -46;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append(strings[3]).append(mode).append(',').append(slots != null?strings[2]:strings[0]).append(')').toString());
      }
   }

   static final Object[] uploadTexture(Object[] format, Object[] pixels, byte check, int width, int height, Object[] type, int usedHeight, int usedWidth, Object[] texture) {
      try {
         // Any other check returns null before the counter or the texture is touched.
         if(check != 105) {
            return null;
         } else {
            ++hostCounter;
            // Binding comes first, before the upload and the field updates.
            TextureBinder.bind(-116, texture);
            // 3553 is GL_TEXTURE_2D
            DrawArrays.upload(pixels, 2, height, texture, 3553, width, format, type);
            ((float[])texture[6])[0] = (float)usedWidth / (float)width;
            ((int[])texture[0])[6] = -1023144695 * usedWidth;
            ((int[])texture[0])[5] = usedHeight * 1736246499;
            ((boolean[])texture[5])[2] = false;
            ((boolean[])texture[5])[3] = true;
            ((float[])texture[6])[1] = (float)usedHeight / (float)height;
            // Before this step, texture[6] received usedWidth / width and usedHeight / height (300
            // of 512 gives about 0.586), and two flags in texture[5] were set. Filtering comes
            // last, with both booleans false.
            TextureFilter.apply(texture, (byte)120, false, false);
            return texture;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append(strings[4]).append(format != null?strings[2]:strings[0]).append(',').append(pixels != null?strings[2]:strings[0]).append(',').append(check).append(',').append(width).append(',').append(height).append(',').append(type != null?strings[2]:strings[0]).append(',').append(usedHeight).append(',').append(usedWidth).append(',').append(texture != null?strings[2]:strings[0]).append(')').toString());
      }
   }

   /**
    * Only single-character input gets the extra XOR.
    */
   private static char[] decodeChars(String text) {
      char[] chars = text.toCharArray();
      if(chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 12);
      }

      return chars;
   }

   /**
    * XORs each char in place with one of five keys picked by position modulo 5, then interns the
    * result.
    */
   private static String decodeString(char[] chars) {
      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 95;
            break;
         case 1:
            key = 92;
            break;
         case 2:
            key = 34;
            break;
         case 3:
            key = 39;
            break;
         default:
            key = 12;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return (new String(chars)).intern();
   }
}
