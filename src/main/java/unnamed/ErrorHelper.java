/*
 * Holds a static array filled at class load and one method, checkedCall, that reads an int either
 * from that array or from its argument. Any runtime failure in it is turned into a wrapped error
 * whose message holds the value and whether data was null. The three message strings are produced
 * at load by running literals through toChars and then decode. callCount goes up at the start of
 * every checkedCall.
 */
package unnamed;

final class ErrorHelper {

    static Object[] sharedValues;
    static int callCount;
    static long seed;
    private static final String[] strings = new String[]{decode(toChars("")), decode(toChars("")), decode(toChars(""))};


    static {
        sharedValues = ArrayFactory5.create(new Object[1], 62, 0, 14484);
        seed = (long) (9.999999999E09 * Math.random()) * -6053204571671818731L;
    }


    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 6;
        }
        return chars;

    }

    /**
     * XORs each char in place with a key that cycles through five values by index modulo 5, then
     * returns the interned result.
     */
    private static String decode(char[] chars) {
        int length = chars.length;

        for (int i = 0; i < length; ++i) {
            char c = chars[i];
            byte key = -1;
            switch (i % 5) {
                case 0:
                    key = 68;
                    break;
                case 1:
                    key = 77;
                    break;
                case 2:
                    key = 119;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 6;
            }

            chars[i] = (char) (c ^ key);
        }

        return (new String(chars)).intern();
    }



    /**
     * When value is 648 the result is the first int of data[0] times 906413039, wrapping on int
     * overflow; for any other value it is element 7 of the int array at sharedValues[1]. A bad
     * cast, a null or a short array ends in ErrorWrapper.wrap.
     */
    static final int checkedCall(int value, Object[] data) {
        try {
            ++callCount;

            if (value != 648) {
                return ((int[]) sharedValues[1])[7];
            }

            return 906413039 * ((int[]) data[0])[0];
        } catch (RuntimeException e) {
            StringBuilder message;
            String suffix;

            try {
                message = (new StringBuilder()).append(strings[2]).append(value).append(',');
                if (data != null) {
                    suffix = strings[1];
                } else {
                    suffix = strings[0];
                }
            } catch (RuntimeException inner) {
                throw inner;
            }

            throw ErrorWrapper.wrap(e, message.append(suffix).append(')').toString());
        }
    }

}
