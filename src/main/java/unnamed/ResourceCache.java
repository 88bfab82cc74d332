/*
 * Caches definitions by id, reads ints from byte buffers and registers named files. lookupOrCreate
 * first checks the ObjectCache in loader[1]. On a miss it reads raw bytes through ArchiveReader
 * under a lock on loader[2], builds a new eight-slot entry with defaults, fills it through
 * CommandHandler.decodeDefinition, and puts it in the cache. readMixedEndianInt advances the
 * position held in buffer[0] and assembles an int from the four bytes just passed. writeCacheFile
 * files a File under a name in FileStore.files.
 */
package unnamed;

import java.io.File;
import java.util.Hashtable;

final class ResourceCache {
   static int lookupCount = 0;
   static int readCount = 0;
   static int writeCount = 0;
   static Object[] table332 = ArrayFactory.create(332, new Object[2], (byte)97);
   static LinkedQueue queue = new LinkedQueue();
   private static final String[] strings = new String[]{decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))};

   private static char[] decodeChars(String text) {
      char[] chars = text.toCharArray();
      // Only a one-char input gets this extra XOR with 110 before decodeString runs.
      if (chars.length == 1) {
         chars[0] ^= 110;
      }

      return chars;
   }

   // Advances the position by four and reads the preceding four bytes in mixed byte order
   static final int readMixedEndianInt(int guard, Object[] buffer) {
      try {
         // The position moves forward even when the guard picks the buffer[2][0] branch.
         ++readCount;
         ((int[])buffer[0])[0] += 442524740;
         // With guard below -60, the bytes at positions p-4, p-3, p-2 and p-1 land in bits 8, 0,
         // 24 and 16; for example, bytes 01 02 03 04 give 0x03040102, and & 255 keeps each byte
         // unsigned before it is shifted.
         return guard < -60 ? (((byte[])buffer[1])[-661522447 * ((int[])buffer[0])[0] - 3] & 255) + ((((byte[])buffer[1])[((int[])buffer[0])[0] * -661522447 - 1] & 255) << 16) + ((((byte[])buffer[1])[((int[])buffer[0])[0] * -661522447 - 2] & 255) << 24) + ((((byte[])buffer[1])[((int[])buffer[0])[0] * -661522447 - 4] & 255) << 8) : ((int[])buffer[2])[0];
      } catch (RuntimeException e) {
         // Failures are rethrown with the guard and a null marker for buffer.
         throw ErrorWrapper.wrap(e, strings[0] + guard + ',' + (buffer != null ? strings[2] : strings[1]) + ')');
      }
   }

   static final void writeCacheFile(File file, int guard, String name) {
      try {
         // For guard from -13 to 51, (19 - guard) / 33 is 0, so this throws ArithmeticException
         // before anything is stored; for example, guard 60 gives -41 / 33 = -1, so the call
         // proceeds.
         int quotient = -77 / ((19 - guard) / 33);
         // Hashtable rejects a null name or file with NullPointerException, which is wrapped like
         // any other failure.
         putEntry(FileStore.files, name, file);
         ++writeCount;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, strings[4] + (file != null ? strings[2] : strings[1]) + ',' + guard + ',' + (name != null ? strings[2] : strings[1]) + ')');
      }
   }

   // XORs each char with a five-value repeating key
   private static String decodeString(char[] chars) {
      // The array is changed in place, and index % 5 picks the key; for example, index 3 is XORed
      // with 62.
      for(int index = 0; chars.length > index; ++index) {
         char current = chars[index];
         int key;
         switch(index % 5) {
         case 0:
            key = 125;
            break;
         case 1:
            key = 116;
            break;
         case 2:
            key = 94;
            break;
         case 3:
            key = 62;
            break;
         default:
            key = 110;
         }

         chars[index] = (char)(current ^ key);
      }

      return (new String(chars)).intern();
   }

   // Returns the cached entry for the id, or builds, fills and caches a new one
   static final Object[] lookupOrCreate(Object[] loader, int mode, int id) {
      try {
         ++lookupCount;
         Object[] cached;
         // Cache reads and writes lock on loader[1] itself, so other code using that ObjectCache
         // stays consistent only by locking the same object.
         synchronized(loader[1]) {
            cached = (Object[])((ObjectCache)loader[1]).get(id);
         }

         if (cached != null) {
            return cached;
         }

         byte[] data;
         // The archive read runs under a separate lock on loader[2]; the group and file ids are
         // derived from id by the two mappers, and mode shifts the file mapper's argument.
         synchronized(loader[2]) {
            data = ArchiveReader.read(GroupIdMapper.map(id, 16301), (byte)-68, FileIdMapper.map(id, mode + 470414949), (Object[])loader[2]);
         }

         // Any mode other than 3 replaces the static queue with table332[10];
         // ScriptFrame.storeResult passes 3 to avoid this.
         if (mode != 3) {
            queue = (LinkedQueue)table332[10];
         }

         // The array is new, so every null check below succeeds and allocates: slot 2 gets one
         // byte, slot 5 one boolean and slot 0 nine ints.
         Object[] entry = new Object[8];
         if (entry[2] == null) {
            entry[2] = new byte[1];
         }

         if (entry[5] == null) {
            entry[5] = new boolean[1];
         }

         if (entry[0] == null) {
            entry[0] = new int[9];
         }

         ((int[])entry[0])[4] = 0;
         ((boolean[])entry[5])[0] = false;
         ((int[])entry[0])[1] = 70222059;
         ((int[])entry[0])[0] = -333867136;
         ((int[])entry[0])[8] = -675532865;
         ((byte[])entry[2])[0] = 0;
         ((int[])entry[0])[6] = 0;
         ((int[])entry[0])[2] = 569823360;
         ((int[])entry[0])[3] = 0;
         ((int[])entry[0])[7] = id * -195342353;
         // The entry keeps a link back to the loader that produced it.
         entry[1] = loader;
         // When the archive returns no data for the id, the entry keeps only its defaults and is
         // still cached.
         if (data != null) {
            CommandHandler.decodeDefinition(entry, ObjectArrayFactory.create(new Object[3], -2097, data), (byte) -1);
         }

         // The entry is stored only after decoding, so later lookups for the id get the filled
         // entry.
         synchronized(loader[1]) {
            ((ObjectCache)loader[1]).put(entry, id);
         }

         return entry;
      } catch (RuntimeException e) {
         // Failures are rethrown with mode, id and a null marker for loader.
         throw ErrorWrapper.wrap(e, strings[3] + (loader != null ? strings[2] : strings[1]) + ',' + mode + ',' + id + ')');
      }
   }

   /**
    * Returns the value previously stored under key, or null when there was none.
    */
   static Object putEntry(Hashtable table, Object key, Object value) {
      return table.put(key, value);
   }
}
