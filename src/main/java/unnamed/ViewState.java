/*
 * Feeds one scene's render state to the GPU in a fixed order: frame setup, target binding, lights,
 * two texture slots, then camera, animated, color, light-vector and fog uniforms, each given
 * scene[3]. It also holds a redraw test and an offset calculation; each method counts its calls
 * and rethrows RuntimeException through ErrorWrapper.wrap with its arguments in the message.
 */
package unnamed;

final class ViewState {
   static int checkCount;
   static int computeCount = 0;
   static Object[] bufferA;
   static int[] scratch;
   static int renderCount = 0;
   static Object[] buffers;
   private static final String[] strings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

   static {
      bufferA = ArrayFactory.create(371, new Object[2], (byte)97);
      scratch = new int[6];
      buffers = ArrayFactory.create(187, new Object[2], (byte)97);
   }

   /**
    * Any value under 120 gives true; from 120 up, the answer depends only on RedrawState.pending,
    * so 119 is always true and 120 only with something pending.
    */
   static final boolean needsRedraw(int value) {
      try {
         ++checkCount;
         if(value < 120) {
            return true;
         } else if(0 != -2005023275 * RedrawState.pending) {
            return true;
         } else {
            return false;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, strings[3] + value + ')');
      }
   }

   static final void renderFrame(int check, Object[] scene) {
      try {
         ++renderCount;
         FrameSetup.begin(scene, (byte)-48);
         TargetBinder.bind(TargetLookup.find((Object[])scene[3], -113), (Object[])scene[3], false);
         LightSetup.reset(1312485123, (Object[])scene[3]);
         TextureSlots.bind(1, (Object[])scene[3], 0, (Object[])scene[35], (Object[])((Object[])scene[23])[2]);
         TextureSlots.bind(1, (Object[])scene[3], 1, (Object[])scene[29], TextureLookup.get(106, (Object[])scene[0]));
         CameraUniforms.upload((Object[])scene[3], (Camera)scene[31], (Object[])scene[46], false);
         CameraUniforms.upload((Object[])scene[3], (Camera)scene[26], (Object[])scene[39], false);
         // 3 & n keeps n in 0..3, so scale is 1, 2, 4 or 8; n = 6 gives 2 and a scale of 4.
         int scale = 1 << (3 & -1145328369 * ((int[])scene[17])[1]);
         // The scaled counter modulo 40000 becomes a fraction: a product of 50000 leaves 10000 and
         // gives 0.25. Java's % keeps the sign, so a negative product gives a value between -1 and
         // 0.
         AnimatedUniforms.upload((Object[])scene[3], ((Vector3)scene[40]).z, (float)(-1873595315 * (((int[])((Object[])scene[0])[0])[19] * scale) % 40000) / 40000.0F, (Object[])scene[38], ((Vector3)scene[40]).x, 12024, ((Vector3)scene[40]).y);
         ColorUniforms.upload((Object[])scene[3], (Color4f)scene[30], (byte)-80, (Object[])scene[22]);
         ColorUniforms.upload((Object[])scene[3], (Color4f)scene[44], (byte)-94, (Object[])scene[45]);
         ColorUniforms.upload((Object[])scene[3], (Color4f)scene[28], (byte)-119, (Object[])scene[41]);
         ColorUniforms.upload((Object[])scene[3], (Color4f)scene[43], (byte)-73, (Object[])scene[34]);
         if(scene != null && scene.length == 1 && scene[0].equals(0)) {
            return;
         }

         LightSetup.applyVector((Object[])scene[3], (Vector3)scene[25], (Object[])scene[42], (byte)43);
         ColorUniforms.upload((Object[])scene[3], (Color4f)scene[32], (byte)-94, (Object[])scene[27]);
         LightSetup.applyVector((Object[])scene[3], (Vector3)scene[24], (Object[])scene[33], (byte)43);

         // Fog settings come from entries 2 to 5 of the int array at scene[17], each multiplied
         // before use, together with RenderDefaults.mode.
         FogUniforms.upload(-1522314925 * ((int[])scene[17])[3], (Object[])scene[0], (byte)-57, RenderDefaults.mode, 1484618397 * ((int[])scene[17])[4], -1692686843 * ((int[])scene[17])[2], -934330343 * ((int[])scene[17])[5]);
         if(check <= 124) {
            needsRedraw(((int[])buffers[3])[20]);
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, strings[1] + check + ',' + (scene != null?strings[0]:strings[2]) + ')');
      }
   }

   static final int computeOffset(boolean enabled, Object[] data) {
      try {
         ++computeCount;
         // Integer division truncates toward zero, so 50 / 20 gives 100 - 2 = 98; a zero divisor
         // throws ArithmeticException, which is rethrown wrapped. When disabled the result is
         // -104.
         return enabled?100 - -1970918196 * ((int[])data[14])[1] / (-1340930007 * ((int[])data[14])[6]):-104;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, strings[4] + enabled + ',' + (data != null?strings[0]:strings[2]) + ')');
      }
   }

   /**
    * Keys cycle 122, 47, 35, 16, 81 by index modulo 5 before interning; decodeChars first XORs a
    * lone character with 81.
    */
   private static String decodeString(char[] chars) {
      char[] buffer = chars;
      int length = chars.length;

      for(int index = 0; index < length && length > index; ++index) {
         char current = buffer[index];
         short key = 0;
         if(index % 5 == 0) {
            key = 122;
         } else if(index % 5 == 1) {
            key = 47;
         } else if(index % 5 == 2) {
            key = 35;
         } else if(index % 5 == 3) {
            key = 16;
         } else {
            key = 81;
         }

         buffer[index] = (char)(current ^ key & '\uffff');
      }

      return (new String(buffer)).intern();
   }

   private static char[] decodeChars(String text) {
      char[] chars = text.toCharArray();
      if(chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 81);
      }

      return chars;
   }
}
