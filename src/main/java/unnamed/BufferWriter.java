/*
 * Small helpers over shared object-array records: reading a flag, drawing a texture layer, and
 * writing a long big-endian into a byte buffer. Each method bumps its own call counter and
 * rethrows any RuntimeException through ErrorWrapper.wrap. The message is built from the strings
 * table and the arguments, with arrays reported only as present or absent. All working state lives
 * in the arrays passed in; writeLong keeps its write position in buffer[0][0] and its bytes in
 * buffer[1].
 */
package unnamed;

final class BufferWriter {
  static int isCallCount;
  static int writeCount;
  static int renderCount;
  private static final String[] strings = new String[] {
    decodeString(prepareKey("")),
    decodeString(prepareKey("")),
    decodeString(prepareKey("")),
    decodeString(prepareKey("")),
    decodeString(prepareKey(""))
  };

  /**
   * Returns element 12 of the boolean array held in output[25]. b must keep (-70 - b) / 43
   * nonzero. For b from -112 to -28 the quotient is 0, so 53 / 0 throws and the caller gets a
   * wrapped error instead of the flag.
   */
  static final boolean isFlagSet(byte b, Object[] output) {
    try {
      isCallCount++;
      int check = (-70 - b) / 43;
      int result = 53 / check;
      return ((boolean[])output[25])[12];
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, strings[4] + b + ',' + (output != null ? strings[2] : strings[0]) + ')');
    }
  }

  /**
   * Binds source's texture to target[0] through TextureBinding.bind and then writes value to that
   * same array with Stream2.write. When flag is false it calls itself once more. That call takes
   * its value from target[1][6][15] and its flag from source[0][7].
   */
  static final void renderLayer(Object[] source, int value, boolean flag, Object[] target) {
    try {
      renderCount++;
      TextureBinding.bind(source, 120, (Object[])target[0]);
      Stream2.write((byte)-18, (Object[])target[0], value);
      if (!flag) {
        renderLayer((Object[])null, ((int[])((Object[])target[1])[6])[15], ((boolean[])source[0])[7], (Object[])null);
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, strings[3] + (source != null ? strings[2] : strings[0]) + ',' + value + ',' + flag + ',' + (target != null ? strings[2] : strings[0]) + ')');
    }
  }

  /**
   * A one-character input gets an extra XOR with 42 before decodeString; any other input is passed
   * through unchanged.
   */
  private static char[] prepareKey(String password) {
    char[] _passwordChars = password.toCharArray();
    if (_passwordChars.length == 1)
      _passwordChars[0] = (char)(_passwordChars[0] ^ 42);
    return _passwordChars;
  }

  /**
   * XORs each char in place with a key picked by its index modulo 5, cycling 29, 97, 108, 117, 42,
   * and returns the interned result.
   */
  private static String decodeString(char[] chars) {
    int _len = chars.length;
    for (int index = 0; _len > index; index++) {
      switch (index % 5) {
        case 0:
          chars[index] = (char)(chars[index] ^ 29);
          break;
        case 1:
          chars[index] = (char)(chars[index] ^ 97);
          break;
        case 2:
          chars[index] = (char)(chars[index] ^ 108);
          break;
        case 3:
          chars[index] = (char)(chars[index] ^ 117);
          break;
        default:
          chars[index] = (char)(chars[index] ^ 42);
      }
    }
    return new String(chars).intern();
  }

  // writes the eight bytes of the value, high byte first
  static final void writeLong(int factor, long value, Object[] buffer) {
    try {
      // Each store computes its byte index the same way. It first subtracts 2036852463 from the
      // position kept in buffer[0][0], then multiplies by a constant and subtracts 1. The eight
      // statements must stay in this order because each one moves the stored position before it
      // indexes. factor takes the place of -661522447 only in the second byte's index.
      writeCount++;
      ((byte[])buffer[1])[-1 + (((int[])buffer[0])[0] -= 2036852463) * -661522447] = (byte)(int)(value >> 56);
      ((byte[])buffer[1])[-1 + (((int[])buffer[0])[0] -= 2036852463) * factor] = (byte)(int)(value >> 48);
      ((byte[])buffer[1])[-1 + (((int[])buffer[0])[0] -= 2036852463) * -661522447] = (byte)(int)(value >> 40);
      ((byte[])buffer[1])[-1 + -661522447 * (((int[])buffer[0])[0] -= 2036852463)] = (byte)(int)(value >> 32);
      ((byte[])buffer[1])[-1 + (((int[])buffer[0])[0] -= 2036852463) * -661522447] = (byte)(int)(value >> 24);
      ((byte[])buffer[1])[-1 + -661522447 * (((int[])buffer[0])[0] -= 2036852463)] = (byte)(int)(value >> 16);
      ((byte[])buffer[1])[-1 + -661522447 * (((int[])buffer[0])[0] -= 2036852463)] = (byte)(int)(value >> 8);
      ((byte[])buffer[1])[-1 + (((int[])buffer[0])[0] -= 2036852463) * -661522447] = (byte)(int)value;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, strings[1] + factor + ',' + value + ',' + (buffer != null ? strings[2] : strings[0]) + ')');
    }
  }
}
