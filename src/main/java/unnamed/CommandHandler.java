/*
 * Draws glyphs for a stored owner through RenderOps and holds static helpers that read a flag,
 * lazily create a slot array and decode definitions from an opcode stream. Each helper rethrows
 * any RuntimeException through ErrorWrapper.wrap with its arguments in the message, where a
 * present object shows as strings[0] and null as strings[2]. The strings table is built at class
 * load by decodeChars, then decodeString.
 */
package unnamed;

final class CommandHandler extends NativeResource {
   static int enterCount;
   static int frameCount;
   static int initCount;
   static int callCount;
   static Object[] cache;
   private Object[] owner;
   private static final String[] strings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

   static {
      cache = ArrayFactory.create(720, new Object[2], (byte)97);
   }

   /**
    * Only counts the call unless check differs from 36, in which case it reads flag 20 from the
    * boolean array in cache[0] and drops the result.
    */
   static final void handle(byte check, Sink canvas, Object[] data) {
      try {
         ++callCount;
         if(check != 36) {
            checkFlag(true, (Object[])cache[0]);
         }

      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, strings[6] + check + ',' + (canvas != null?strings[0]:strings[2]) + ',' + (data != null?strings[0]:strings[2]) + ')');
      }
   }

   /**
    * With direct set, the answer is element 20 of the boolean array in flags[0]; otherwise the
    * call is counted and FlagReader decides.
    */
   static final boolean checkFlag(boolean direct, Object[] flags) {
      try {
         if(direct) {
            return ((boolean[])flags[0])[20];
         } else {
            ++enterCount;
            return FlagReader.check((byte)-11, flags);
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, strings[3] + direct + ',' + (flags != null?strings[0]:strings[2]) + ')');
      }
   }

   CommandHandler(Object[] owner, Sink canvas, Object[] data) {
      super(canvas, data);

      try {
         this.owner = owner;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, strings[1] + (owner != null?strings[0]:strings[2]) + ',' + (canvas != null?strings[0]:strings[2]) + ',' + (data != null?strings[0]:strings[2]) + ')');
      }
   }

   static final void ensureSlot(Object[] slots, int check) {
      try {
         ++initCount;
         // divides by zero for some values of check; the exception is rethrown wrapped below
         int guard = -19 / ((check - 79) / 44);
         // An existing array is kept with its value; only an empty slot gets a new one-element int
         // array.
         if(slots[0] == null) {
            slots[0] = new int[1];
         }

      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, strings[4] + (slots != null?strings[0]:strings[2]) + ',' + check + ')');
      }
   }

   /**
    * XORs each char with a key chosen by index modulo 5 (10, 12, 112, 19, 9), so index 7 uses 112;
    * the mask binds tighter than XOR and leaves the key unchanged. The result is interned.
    */
   private static String decodeString(char[] chars) {
      char[] buffer = chars;
      int length = chars.length;

      for(int index = 0; index < length && length > index; ++index) {
         char current = buffer[index];
         short key = 0;
         if(index % 5 == 0) {
            key = 10;
         } else if(index % 5 == 1) {
            key = 12;
         } else if(index % 5 == 2) {
            key = 112;
         } else if(index % 5 == 3) {
            key = 19;
         } else {
            key = 9;
         }

         buffer[index] = (char)(current ^ key & '\uffff');
      }

      return (new String(buffer)).intern();
   }

   static final void decodeDefinition(Object[] target, Object[] source, byte check) {
      int[] constants = Constants.values;

      int opcode;
      try {
         // ~opcode equals -1 only when opcode is 0, so a zero ends the loop and every other opcode
         // goes to OpcodeHandler together with the stream it reads from.
         while(~(opcode = ByteReader.read((byte)constants[221], source)) != -1) {
            OpcodeHandler.handle((byte)constants[199], target, opcode, source);
         }

         if(check >= constants[430]) {
            checkFlag(true, (Object[])null);
         }

         ++frameCount;
         if(target != null && constants[46] == ~target.length) {
            return;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, strings[5] + (target != null?strings[0]:strings[2]) + (char)constants[5] + (source != null?strings[0]:strings[2]) + (char)constants[5] + check + (char)constants[6]);
      }

   }

   /**
    * Only a one-character input is changed, by XOR with 9, before decodeString applies its key
    * cycle.
    */
   private static char[] decodeChars(String text) {
      char[] chars = text.toCharArray();
      if(chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 9);
      }

      return chars;
   }

   /**
    * Both draw overrides pass their arguments unchanged to RenderOps along with the stored owner.
    */
   @Override
   final void drawBasic(char ch, int x, int y, int color, boolean shadow) {
      RenderOps.drawGlyph(this.owner, ch, x, y, color, shadow);
   }

   @Override
   final void draw(char ch, int x, int y, int color, boolean shadow, DrawCall drawCall, int offsetX, int offsetY) {
      RenderOps.drawGlyphWithCall(this.owner, ch, x, y, color, shadow, drawCall, offsetX, offsetY);
   }
}
