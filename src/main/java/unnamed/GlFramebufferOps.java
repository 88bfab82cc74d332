/*
 * Wraps a few framebuffer helpers with call counters and error reporting: newHandle builds a
 * Handle, lookupLong forwards to Lookup.find, and attachRenderbuffer updates a buffer record's
 * size and flags before it deals with the depth attachment through OpenGL. Each of these catches
 * any RuntimeException and rethrows it through ErrorWrapper.wrap. The context string is built from
 * the messages table, the integer arguments and a marker of whether each array or object argument
 * was null. The messages table is built once, at class load, by XOR-decoding fixed strings.
 */
package unnamed;

import jaggl.OpenGL;

final class GlFramebufferOps {
   static int createCount;
   static Object[] poolA;
   static int drawCount;
   static int lookupCount;
   static Object[] poolC;
   static long[] longBuffer;
   static short shortLimit;
   static Object[] poolB;
   private static final String[] messages = new String[]{decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars("")), decodeChars(toChars(""))};

   static {
      poolA = ArrayFactory.create(382, new Object[2], (byte)97);
      poolB = ArrayFactory2.create(4, new Object[1], false, 56);
      poolC = ArrayFactory.create(5, new Object[2], (byte)97);
      longBuffer = new long[32];
      shortLimit = 320;
   }

   private static String decodeChars(char[] chars) {
      int length = chars.length;
      char[] buffer = chars;

      // Each char is XORed, in place, with a key picked by its index modulo 5, so the array passed
      // in is changed; the result is interned.
      for(int index = 0; (length = length) > index; ++index) {
         char[] target = buffer;
         int position = index;
         char current = target[position];
         int key;
         switch(index % 5) {
         case 0:
            key = 43;
            break;
         case 1:
            key = 21;
            break;
         case 2:
            key = 41;
            break;
         case 3:
            key = 100;
            break;
         default:
            key = 72;
         }

         target[position] = (char)(current ^ key);
      }

      return (new String(buffer)).intern();
   }

   static final Handle newHandle(byte marker, Object[] data) {
      try {
         ++createCount;
         // obfuscation guard: divides by zero for unexpected marker values
         int check = 51 / ((40 - marker) / 43);
         return new Handle(data);
      } catch (RuntimeException e) {
         StringBuilder builder = new StringBuilder().append(messages[3]).append(marker).append(',');
         String dataState;
         if(data != null) {
            dataState = messages[0];
         } else {
            dataState = messages[2];
         }

         throw ErrorWrapper.wrap(e, builder.append(dataState).append(')').toString());
      }
   }

   static final void attachRenderbuffer(Object[] buffer, int marker, Task target) {
      int[] constants = Constants.values;
      // Read once; when it is false the early exits below end the call, and when it is true the
      // following steps run as well.
      boolean branchFlag = client.branchFlag;

      try {
         ++drawCount;
         // The target is cast to PacketHandler even when null; a target of another type raises
         // ClassCastException, which the catch wraps.
         Object[] resolved = Resolver.resolve(constants[419], (PacketHandler)target);

         checkTarget: {
            if(null == target) {
               buffer[1] = null;
               ((int[])buffer[0])[4] = (2142321427 * ((int[])buffer[0])[4] & constants[213]) * -1871591653;
               if(((int[])buffer[0])[4] * 2142321427 != 0) {
                  break checkTarget;
               }

               ((int[])buffer[0])[1] = 0;
               ((int[])buffer[0])[2] = 0;
               if(!branchFlag) {
                  break checkTarget;
               }
            }

            sizeChecked: {
               // True when the flag word has any bit outside constants[44]; then the stored size
               // must equal the descriptor's or a RuntimeException is thrown, and otherwise the
               // size is copied from the descriptor.
               if(constants[44] != (((int[])buffer[0])[4] * 2142321427 | constants[44])) {
                  if(218088909 * ((int[])buffer[0])[2] == Descriptor.from(0, resolved).getHeight()
                        && ~(((int[])buffer[0])[1] * -984682919) == ~Descriptor.from(0, resolved).getWidth()) {
                     break sizeChecked;
                  }

                  throw new RuntimeException();
               }

               ((int[])buffer[0])[1] = Descriptor.from(0, resolved).getWidth() * -362186263;
               ((int[])buffer[0])[2] = Descriptor.from(0, resolved).getHeight() * -1745703163;
               Object current = buffer[4];
               Object bound;
               if(buffer[2] == null) {
                  bound = null;
               } else {
                  bound = ((Object[])buffer[2])[constants[11]];
               }

               // When buffer[4] is the sink's current render target, the viewport is reset to
               // match the new size.
               if(current == ((Sink)bound).getRenderTarget((byte)constants[6])) {
                  ArrayUtil.resetViewport((Object[])buffer[2], false);
               }
            }

            ((int[])buffer[0])[4] = (constants[44] | ((int[])buffer[0])[4] * 2142321427) * -1871591653;
            buffer[1] = resolved;
         }

         // Markers above constants[186] stop after the state update and do not touch any
         // attachment.
         if(marker > constants[186]) {
            return;
         }

         Object current = buffer[4];
         Object bound;
         if(null == buffer[2]) {
            bound = null;
         } else {
            bound = ((Object[])buffer[2])[constants[11]];
         }

         // If buffer[4] is not the current render target, only the constants[44] bit is set in
         // slot 3 and nothing is attached now.
         if(current != ((Sink)bound).getRenderTarget((byte)constants[319])) {
            ((int[])buffer[0])[3] = (constants[44] | ((int[])buffer[0])[3] * 1489504581) * 699212173;
            if(!branchFlag) {
               return;
            }
         }

         if(buffer[1] != null) {
            ShaderSetup.attach(false, (Object[])buffer[1], 36096);
            if(!branchFlag) {
               return;
            }
         }

         // Binds renderbuffer 0 to the depth attachment of the bound framebuffer, which detaches
         // it; this is reached with no resolved data, or after the other steps when branchFlag is
         // true.
         OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
      } catch (RuntimeException e) {
         StringBuilder builder = new StringBuilder().append(messages[4]);
         String bufferState;
         if(buffer != null) {
            bufferState = messages[0];
         } else {
            bufferState = messages[2];
         }

         StringBuilder builder1 = builder.append(bufferState).append((char)constants[5]).append(marker).append((char)constants[5]);
         String targetState;
         if(target != null) {
            targetState = messages[0];
         } else {
            targetState = messages[2];
         }

         throw ErrorWrapper.wrap(e, builder1.append(targetState).append((char)constants[6]).toString());
      }
   }

   /**
    * A single-character string is XORed with 72 here; longer strings are left to decodeChars.
    */
   private static char[] toChars(String text) {
      char[] chars = text.toCharArray();
      if(chars.length == 1) {
         chars[0] ^= 72;
      }

      return chars;
   }

   static final long lookupLong(int marker, int first, int second, Object[] data) {
      try {
         // obfuscation guard: divides by zero for unexpected marker values
         int check = -125 / ((-2 - marker) / 63);
         ++lookupCount;
         return Lookup.find(first, 0, second, data);
      } catch (RuntimeException e) {
         StringBuilder builder = new StringBuilder().append(messages[1]).append(marker).append(',').append(first).append(',').append(second)
               .append(',');
         String dataState;
         if(data != null) {
            dataState = messages[0];
         } else {
            dataState = messages[2];
         }

         throw ErrorWrapper.wrap(e, builder.append(dataState).append(')').toString());
      }
   }
}
