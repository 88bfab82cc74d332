/*
 * Uploads vec3 shader uniforms only when their values change, and removes a name from a set of
 * parallel name tables while sending a removal message. Both helpers count their calls and rethrow
 * any RuntimeException through ErrorWrapper.wrap, with present objects shown as strings[0] and
 * nulls as strings[2].
 */
package unnamed;

import jaggl.OpenGL;

final class UniformCache {
   static ObjectCache pool;
   static Object[] args;
   static int callCount = 0;
   static int invokeCount = 0;
   private static final String[] strings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

   static {
      pool = new ObjectCache(20);
      args = ArrayFactory.create(29, new Object[2], (byte)97);
   }

   private static char[] decodeChars(String text) {
      char[] chars = text.toCharArray();
      if(chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 105);
      }

      return chars;
   }

   /**
    * Parameters arrive as y, x, program, check, z but go to OpenGL as x, y, z; the last values for
    * each location are kept in the float arrays at program[6], program[10] and program[11], and a
    * location of -1 stores and sends nothing.
    */
   static final void setUniform3f(Object[] uniform, float y, float x, Object[] program, int check, float z) {
      try {
         ++callCount;
         // divides by zero for some values of check; the exception is rethrown wrapped below
         int guard = 39 / ((check - -29) / 51);
         int location = UniformLocator.find(uniform, -94);
         if (-1 == location) {
            return;
         }

         if (x != ((float[])program[6])[location] || y != ((float[])program[10])[location] || ((float[])program[11])[location] != z) {
            ((float[])program[6])[location] = x;
            ((float[])program[10])[location] = y;
            ((float[])program[11])[location] = z;
            // glUniform3f acts only on the bound program, so a uniform whose shader is not current
            // raises ShaderBindException and is not sent.
            if (ShaderState.current(uniform, false) == ShaderRegistry.currentProgram) {
               OpenGL.glUniform3f(location, x, y, z);
            } else {
               throw new ShaderBindException(uniform, "");
            }
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, strings[3] + (uniform != null?strings[0]:strings[2]) + ',' + y + ',' + x + ',' + (program != null?strings[0]:strings[2]) + ',' + check + ',' + z + ')');
      }
   }

   /**
    * Keys cycle 60, 68, 84, 111, 105 by index modulo 5, so index 6 uses 68; the result is
    * interned.
    */
   private static String decodeString(char[] chars) {
      char[] buffer = chars;
      int length = chars.length;

      for(int index = 0; index < length && length > index; ++index) {
         char current = buffer[index];
         short key = 0;
         if (index % 5 == 0) {
            key = 60;
         } else if (index % 5 == 1) {
            key = 68;
         } else if (index % 5 == 2) {
            key = 84;
         } else if (index % 5 == 3) {
            key = 111;
         } else {
            key = 105;
         }

         buffer[index] = (char)(current ^ key & '\uffff');
      }

      return (new String(buffer)).intern();
   }

   static final void removeName(int check, String name) {
      try {
         ++invokeCount;
         if(name == null) {
            return;
         } else {
            String normalized = NameUtil.normalize(-127, name);
            if(check != -18219) {
               removeName(-61, (String)args[1]);
            }

            // A name whose normalized form is null matches nothing, so the method ends without
            // sending.
            if(normalized == null) {
               return;
            }

            for(int index = 0; 1039084097 * NameList.size > index; ++index) {
               String entry = NameTable.names[index];
               String entryNormalized = NameUtil.normalize(-124, entry);
               // Only the first entry NameMatcher accepts is removed, compared in both normalized
               // and raw form; with no match nothing changes and nothing is sent.
               if(NameMatcher.matches(18764, normalized, entryNormalized, name, entry)) {
                  // removes one entry from the encoded count
                  NameList.size -= -1566186047;
                  int slot;
                  // The count drops before the shift, so the loop stops at the new count while
                  // reading slot + 1 up to the old last index; all five tables shift together so
                  // each index still names one entry.
                  for(slot = index; NameList.size * 1039084097 > slot; ++slot) {
                     NameTable.names[slot] = NameTable.names[1 + slot];
                     DisplayNames.values[slot] = DisplayNames.values[1 + slot];
                     EntryFlags.values[slot] = EntryFlags.values[slot - -1];
                     ListEntries.details[slot] = ListEntries.details[1 + slot];
                     EntryExtras.values[slot] = EntryExtras.values[1 + slot];
                  }

                  // After the tables change, the update cycle and revision counter are refreshed,
                  // then a removeName message holding the name's encoded length and the name goes
                  // out on the connection.
                  ListUpdate.cycle = CycleCounter.value * -1860612479;
                  ++ListRevision.count;
                  Object[] connection = ConnectionProvider.get(-1866950731);
                  Object[] message = ListEntries.createMessage(PacketTypes.removeName, 7740, (Object[])connection[5]);
                  ByteEmitter.write((Object[])message[3], StringUtil.encodedLength((byte)112, name), (byte)-70);
                  DefinitionRegistry.put((Object[])message[3], -89, name);
                  PacketSender.send((byte)-123, connection, message);
                  return;
               }
            }

         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, strings[1] + check + ',' + (name != null?strings[0]:strings[2]) + ')');
      }
   }
}
