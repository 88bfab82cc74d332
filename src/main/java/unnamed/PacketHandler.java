/*
 * Groups static helpers with a small Lifecycle and Task implementation. Most methods bump a static
 * call counter and rethrow any RuntimeException through ErrorWrapper.wrap, with a message built
 * from strings and the arguments; a reference argument is reported by one of two strings depending
 * on whether it is null. decodeOpcode reads fields from a buffer into a target record, choosing
 * them by opcode. The instance methods read sizes from the data record given to the constructor.
 * The static initializer builds strings by passing each constant through decodeString and then
 * decodeChars, and creates pool and sharedState through BufferFactory.
 */
package unnamed;

import java.awt.event.KeyEvent;

final class PacketHandler implements Lifecycle, Task {
   static int factoryCalls;
   static int widthCalls;
   static int keyCalls;
   static int heightCalls;
   static int frameCalls;
   static int flushCalls;
   static Object[] pool;
   Object[] data;
   static int updateCount;
   static Object[] sharedState;
   static int tick;
   private static final String[] strings;

   /**
    * Returns null without constructing anything when create is false.
    */
   static final Handle newHandle(boolean create, Object[] state) {
      try {
         ++factoryCalls;
         return !create?(Handle)null:new Handle(state);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, strings[7] + create + ',' + (state != null?strings[0]:strings[2]) + ')');
      }
   }

   /**
    * Adjusts the counter in slot 5 of state[0] by a fixed amount and uses the rescaled result
    * minus one as the index in state[15], where the scaled ClientState.currentValue is stored.
    */
   static final void pushCurrentValue(int guard, Object[] state) {
      try {
         ((int[])state[15])[(((int[])state[0])[5] -= 1425642825) * -590048505 - 1] = ClientState.currentValue * 600430999;
         ++updateCount;
         // Any guard other than -10707 also replaces sharedState with state[1].
         if(guard != -10707) {
            sharedState = (Object[])state[1];
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, strings[1] + guard + ',' + (state != null?strings[0]:strings[2]) + ')');
      }
   }

   @Override
   public final void execute() {
      try {
         ++flushCalls;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, strings[4]);
      }
   }

   // First step of restoring an encoded string constant.
   private static char[] decodeString(String s) {
      // Only single-character strings are changed here, with that character XORed with 6. Longer
      // strings pass through unchanged and are handled entirely by decodeChars.
      char[] chars = s.toCharArray();
      if(chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 6);
      }

      return chars;
   }

   @Override
   public final int getWidth() {
      try {
         ++widthCalls;
         return StateReader.readInt(this.data, -1897764191);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, strings[3]);
      }
   }

   static final void dispatchKey(Object[] state, KeyEvent event, int keycode) {
      try {
         // Every keycode except the one checked value returns at once, so neither the event nor
         // the counter is recorded.
         if(keycode != 7119) {
            return;
         }

         // Enqueuing while holding the lock on state keeps it from interleaving with other code
         // that synchronizes on the same object.
         synchronized(state) {
            KeyInput.enqueue(65535, 0, event, state);
         }

         ++keyCalls;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, strings[5] + (state != null?strings[0]:strings[2]) + ',' + (event != null?strings[0]:strings[2]) + ',' + keycode + ')');
      }
   }

   @Override
   public final int getHeight() {
      try {
         ++heightCalls;
         // Reads slot 3 of the int array at data[1][0], rescaled by a fixed factor.
         return ((int[])((Object[])this.data[1])[0])[3] * -1897764191;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, strings[6]);
      }
   }

   /**
    * Does nothing beyond counting unless guard equals constants[1105]. Cases compare ~opcode, so a
    * case fires when opcode equals ~c, which is -c - 1. Without fallThrough, each matched case
    * returns after its reads. With it, the reads of later cases also run.
    */
   static final void decodeOpcode(int op, int guard, int opcode, Object[] target, Object[] buffer) {
      int[] constants = Constants.values;
      boolean fallThrough = client.fallThrough;

      try {
         ++frameCalls;
         if(guard == constants[1105]) {
            // When fallThrough is set, a matched case continues into the following ones.
            if(constants[72] == ~opcode) {
               ((int[])target[0])[1] = Checksum.readUnsignedShort(0, buffer) * 1060329589;
               // A read value that, rescaled, is not 65535 is kept. Otherwise the slot is
               // overwritten with a fixed value.
               if(1955444701 * ((int[])target[0])[1] != 65535) {
                  return;
               }

               ((int[])target[0])[1] = -1060329589;
               if(!fallThrough) {
                  return;
               }
            }

            if(constants[0] == ~opcode) {
               ((int[])target[0])[2] = Checksum.readUnsignedShort(0, buffer) * 903033933 - -903033933;
               ((int[])target[0])[4] = -1977805553 * (1 + Checksum.readUnsignedShort(0, buffer));
               if(!fallThrough) {
                  return;
               }
            }

            // An opcode matching constants[29] skips every inner case and reaches only the final
            // readByte.
            if(constants[29] != ~opcode) {
               if(4 == opcode) {
                  ((int[])target[0])[0] = 1782082041 * ByteReader.read((byte)constants[275], buffer);
                  if(!fallThrough) {
                     return;
                  }
               }

               // Opcode 5 goes straight to the slot 3 read. The constants[42] case sets flag 0 and
               // then, with fallThrough, reads slot 3. The constants[122] case sets flag 1 first.
               // Any other opcode returns at once.
               if(5 != opcode) {
                  if(~opcode != constants[42]) {
                     if(~opcode != constants[122]) {
                        return;
                     }

                     ((boolean[])target[1])[1] = true;
                     if(!fallThrough) {
                        return;
                     }
                  }

                  ((boolean[])target[1])[0] = true;
                  if(!fallThrough) {
                     return;
                  }
               }

               ((int[])target[0])[3] = ByteReader.read((byte)constants[222], buffer) * 908243879;
               if(!fallThrough) {
                  return;
               }
            }

            // Reached only by the constants[29] opcode or by falling through after the slot 3
            // read.
            PixelReader.readByte(buffer, false);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, strings[constants[2]] + op + (char)constants[5] + guard + (char)constants[5] + opcode + (char)constants[5] + (target != null?strings[0]:strings[2]) + (char)constants[5] + (buffer != null?strings[0]:strings[2]) + (char)constants[6]);
      }
   }

   PacketHandler(Object[] data) {
      try {
         this.data = data;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, strings[9] + (data != null?strings[0]:strings[2]) + ')');
      }
   }

   static {
      strings = new String[]{decodeChars(decodeString("")), decodeChars(decodeString("")), decodeChars(decodeString("")), decodeChars(decodeString("")), decodeChars(decodeString("")), decodeChars(decodeString("")), decodeChars(decodeString("")), decodeChars(decodeString("")), decodeChars(decodeString("")), decodeChars(decodeString(""))};
      pool = BufferFactory.create(-29265, new Object[1], 88);
      sharedState = BufferFactory.create(-29265, new Object[1], 94);
   }

   // Second step of restoring an encoded string constant: XOR with a five-value key.
   private static String decodeChars(char[] chars) {
      // The key cycles with the index modulo 5; for example, the character at index 7 uses the
      // case-2 key. Interning means equal results share one String instance.
      for(int len = chars.length, i = 0; len > i; ++i) {
         char[] buf = chars;
         int index = i;
         char c = chars[i];
         byte key;
         switch(i % 5) {
         case 0:
            key = 27;
            break;
         case 1:
            key = 110;
            break;
         case 2:
            key = 121;
            break;
         case 3:
            key = 16;
            break;
         default:
            key = 6;
         }

         buf[index] = (char)(c ^ key);
      }

      return (new String(chars)).intern();
   }
}
