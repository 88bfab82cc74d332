/*
 * Builds holder objects around shared object arrays and tests whether a value matches a
 * definition's primary id or any of its listed alternative ids. Class loading sets up the static
 * state once: a pool array from ArrayFactory.create, a NodeList cache, and a table of interned
 * strings used only in error messages. Each method that returns a holder or a match result bumps
 * its own counter. Those methods rethrow any RuntimeException through ErrorWrapper.wrap with a
 * message naming their arguments, where arrays are reported only as present or absent.
 */
package unnamed;

final class ArrayFactory4 {
  static int matchCount;
  static int allocCount;
  static int resetCount;
  static int upCount;
  static Object[] pool;
  static boolean initialized;
  static NodeList cache;
  static Object[] scratch;
  /**
   * Message fragments for the ErrorWrapper calls, each built at class initialisation by passing a
   * literal through prepareKey and then decodeString.
   */
  private static final String[] strings = new String[] {
    decodeString(prepareKey("")),
    decodeString(prepareKey("")),
    decodeString(prepareKey("")),
    decodeString(prepareKey("")),
    decodeString(prepareKey("")),
    decodeString(prepareKey(""))
  };

  static {
    initialized = false;
    pool = ArrayFactory.create(57, new Object[2], (byte)97);
    cache = new NodeList();
  }

  /**
   * Wraps data in a new DataHolder. The dummy argument must keep (48 - dummy) / 37 nonzero. For
   * any dummy from 12 to 84 the quotient is 0, so -25 / 0 throws ArithmeticException and the catch
   * rethrows it wrapped. In that case no holder is built and allocCount is not bumped.
   */
  static final DataHolder createDataHolder(int dummy, Object[] data) {
    try {
      int divisor = (48 - dummy) / 37;
      int quotient = -25 / divisor;
      allocCount++;
      return new DataHolder(data);
    } catch (RuntimeException rx) {
      throw ErrorWrapper.wrap(rx, strings[3] + dummy + ',' + (data != null ? strings[0] : strings[1]) + ')');
    }
  }

  /**
   * Returns false for value -1, since ~value is 0 only then. Otherwise it returns true when value
   * equals the scaled id in definition[0], or any entry of the int array in definition[5]. It
   * returns false when that slot is null or holds no match.
   */
  static final boolean matchesValue(byte guard, int value, Object[] definition) {
    int[] constants = Constants.values;
    int index;
    boolean result;
    try {
      matchCount++;
      if (~value == 0) {
        result = false;
      } else {
        // A guard other than constants[76] first builds an UpdateBuffer from a pool entry, whose
        // result is dropped. This path also passes createUpdateBuffer's dummy check, with the same
        // failure rule.
        if (guard != constants[76]) {
          createUpdateBuffer((Object[])pool[constants[44]], (byte)constants[142]);
        }
        // Comparing complements is the same as comparing the values themselves. The stored id at
        // constants[119] is multiplied by -1408866519 before the test.
        if (~value == ~(((int[])definition[0])[constants[119]] * -1408866519)) {
          result = true;
        } else if (definition[5] != null) {
          index = 0;
          do {
            try {
              // ~index <= ~length holds exactly when index >= length, so the scan ends with false
              // after the last element.
              if (~index <= ~((int[])definition[5]).length) {
                result = false;
                return result;
              }
              if (~value == ~((int[])definition[5])[index]) {
                result = true;
                return result;
              }
            } catch (RuntimeException e) {
              throw e;
            }
            index++;
          } while (true);
        } else {
          result = false;
        }
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, strings[4] + guard + (char)constants[5] + value + (char)constants[5] + (definition != null ? strings[0] : strings[1]) + (char)constants[6]);
    }
    return result;
  }

  /**
   * Stores a fixed int into slot 1 of the int array in data[0]. The dummy check runs after that
   * store, so for dummy from -118 to -22 ((-70 - dummy) / 49 == 0) the call throws a wrapped error
   * with the write already done.
   */
  static final void initBuffer(Object[] data, int dummy) {
    try {
      resetCount++;
      ((int[])data[0])[1] = -1752264343;
      int divisor = (-70 - dummy) / 49;
      int remainder = 85 % divisor;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, strings[2] + (data != null ? strings[0] : strings[1]) + ',' + dummy + ')');
    }
  }

  /**
   * Wraps data in a new UpdateBuffer. The call throws a wrapped ArithmeticException for any dummy
   * from -29 to 57, because (dummy - 14) / 44 is then 0.
   */
  static final UpdateBuffer createUpdateBuffer(Object[] data, byte dummy) {
    try {
      int divisor = (dummy - 14) / 44;
      int remainder = -41 % divisor;
      upCount++;
      return new UpdateBuffer(data);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, strings[5] + (data != null ? strings[0] : strings[1]) + ',' + dummy + ')');
    }
  }

  /**
   * A one-character input gets an extra XOR with 11 before decodeString; any other input is passed
   * through unchanged.
   */
  private static char[] prepareKey(String text) {
    char[] chars = text.toCharArray();
    if (chars.length == 1)
      chars[0] = (char)(chars[0] ^ 11);
    return chars;
  }

  /**
   * XORs each char in place with a key picked by its index modulo 5, cycling 70, 97, 94, 104, 11,
   * and returns the interned result.
   */
  private static String decodeString(char[] chars) {
    int _len = chars.length;
    for (int index = 0; _len > index; index++) {
      switch (index % 5) {
        case 0:
          chars[index] = (char)(chars[index] ^ 70);
          break;
        case 1:
          chars[index] = (char)(chars[index] ^ 97);
          break;
        case 2:
          chars[index] = (char)(chars[index] ^ 94);
          break;
        case 3:
          chars[index] = (char)(chars[index] ^ 104);
          break;
        default:
          chars[index] = (char)(chars[index] ^ 11);
      }
    }
    return new String(chars).intern();
  }
}
