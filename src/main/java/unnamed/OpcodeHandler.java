/*
 * Static helpers that decode definition opcodes, resolve a value from a state record for painting,
 * and fill a record's key and int fields from a source stream. Class loading builds four shared
 * arrays through ArrayFactory.create. lookupValue and processRecord bump their call counters and
 * rethrow runtime failures through ErrorWrapper.wrap. Their messages are built from the strings
 * table and the arguments.
 */
package unnamed;

final class OpcodeHandler {
  static Object[] bufferA;
  static int frameCount;
  static Object[] scratchArrays;
  static Object[] templates;
  static int callCount;
  static Object[] buffers;
  private static final String[] strings = new String[] {
    decodeString(prepareKey("")),
    decodeString(prepareKey("")),
    decodeString(prepareKey("")),
    decodeString(prepareKey(""))
  };

  static {
    bufferA = ArrayFactory.create(367, new Object[2], (byte)97);
    templates = ArrayFactory.create(2, new Object[1], (byte)20);
    buffers = ArrayFactory.create(198, new Object[2], (byte)97);
    scratchArrays = ArrayFactory.create(736, new Object[2], (byte)97);
  }

  // Decodes one opcode's fields of a definition into its entry.
  static final void handle(byte guard, Object[] target, int opcode, Object[] source) {
    // Passes Constants.values[1105] to the decoder as an extra argument.
    PacketHandler.decodeOpcode(guard, Constants.values[1105], opcode, target, source);
  }

  /**
   * Moves the position kept in state[0][5] and reads the int at that index from the array in
   * state[slot]. The position is updated by subtracting -1425642825, then scaled by -590048505.
   * The value selects both the object from ObjectFactory.find and a Palette entry.
   */
  static final void lookupValue(Object[] state, int slot) {
    try {
      callCount++;
      int value = ((int[])state[slot])[(((int[])state[0])[5] -= -1425642825) * -590048505];
      // Java uses only the low five bits of an int shift count, so >> 21544784 acts as >> 16 and
      // the palette index is the value's high 16 bits.
      Painter.paint(84, ObjectFactory.find(true, value), state, Palette.entries[value >> 21544784]);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, strings[2] + (state != null ? strings[0] : strings[1]) + ',' + slot + ')');
    }
  }

  /**
   * Validates record and mixes source into it, then reads an unsigned short and then an int from
   * source. That read order sets both fields.
   */
  static final Object[] processRecord(Object[] source, boolean flag, byte guard, Object[] record) {
    try {
      Validator.check(record, true);
      frameCount++;
      Mixer.mix(source, (byte)-111, record);
      int checksum = Checksum.readUnsignedShort(0, source);
      // the stored key gets bit 32 set when the flag or the client's flag asks for it
      if (!flag) {
        // With flag false the key is first stored without bit 32 and then overwritten if
        // client.highBitFlag is set. For example, checksum 5 becomes 5 | 4294967296 = 4294967301
        // before the shared multiplier is applied.
        try {
          ((long[])record[3])[0] = (long)checksum * -1386166861157056089L;
        } catch (RuntimeException e) {
          throw e;
        }
      }
      try {
        if (flag || client.highBitFlag) {
          ((long[])record[3])[0] = -1386166861157056089L * ((long)checksum | 4294967296L);
        }
      } catch (RuntimeException e) {
        throw e;
      }
      try {
        ((int[])record[0])[2] = FrameFactory.readInt(119, source) * -563507915;
        // A guard of -80 or above also replaces bufferA with templates[7].
        if (guard >= -80) {
          bufferA = (Object[])templates[7];
        }
      } catch (RuntimeException e) {
        throw e;
      }
      return record;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, strings[3] + (source != null ? strings[0] : strings[1]) + ',' + flag + ',' + guard + ',' + (record != null ? strings[0] : strings[1]) + ')');
    }
  }

  /**
   * A one-character input gets an extra XOR with 114 before decodeString; any other input is
   * passed through unchanged.
   */
  private static char[] prepareKey(String password) {
    char[] _passwordChars = password.toCharArray();
    if (_passwordChars.length == 1)
      _passwordChars[0] = (char)(_passwordChars[0] ^ 114);
    return _passwordChars;
  }

  /**
   * XORs each char in place with a key picked by its index modulo 5, cycling 2, 74, 46, 118, 114,
   * and returns the interned result.
   */
  private static String decodeString(char[] chars) {
    int _len = chars.length;
    for (int index = 0; _len > index; index++) {
      switch (index % 5) {
        case 0:
          chars[index] = (char)(chars[index] ^ 2);
          break;
        case 1:
          chars[index] = (char)(chars[index] ^ 74);
          break;
        case 2:
          chars[index] = (char)(chars[index] ^ 46);
          break;
        case 3:
          chars[index] = (char)(chars[index] ^ 118);
          break;
        default:
          chars[index] = (char)(chars[index] ^ 114);
      }
    }
    return new String(chars).intern();
  }
}
