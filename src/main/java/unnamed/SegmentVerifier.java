/*
 * Writes a group of bytes through StoreFiles while holding a lock object taken from the store
 * array. If the first write returns false, it tries once more with a different flag. Any runtime
 * failure is rethrown through ErrorWrapper with a message describing the arguments. The static
 * initializer builds the message fragments and the shared objects before writeGroup can run.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;

final class SegmentVerifier {
    static aia state;
    static int callCount;
    static Object[] cache;
    static Clipboard clipboard;
    static Object[][] table;
    private static final String[] messages;

    static {
        messages = new String[]{
                decode(unmask("")),
                decode(unmask("")),
                decode(unmask(""))
        };

        state = new aia();
        cache = ArrayFactory.create(675, new Object[2], (byte) 97);
    }

    /**
     * store must hold an int[] at index 0 and a non-null lock object at index 3. callCount rises
     * on every call, including calls that later throw.
     */
    static final boolean writeGroup(byte[] data, Object[] store, int guard, int group, int size) {
        try {
            ++callCount;

            synchronized (store[3]) {
                // A negative size, or one above a bound scaled from the first int in store[0],
                // throws IllegalArgumentException, which the catch below wraps.
                if (size < 0 || size > 954882999 * ((int[]) store[0])[0]) {
                    throw new IllegalArgumentException();
                }

                int check = 79 / ((-guard + 39) / 52);
                // The second attempt runs only when the first returns false, and its result is
                // returned either way.
                boolean written = StoreFiles.write(group, size, true, true, store, data);
                if (!written) {
                    written = StoreFiles.write(group, size, false, true, store, data);
                }

                return written;
            }
        } catch (RuntimeException runtimeException) {
            // The message shows whether data and store were null, by choosing one of two fragments
            // for each, then lists guard, group and size.
            throw ErrorWrapper.wrap(runtimeException, new StringBuilder().append(messages[0])
                    .append(data != null ? messages[1] : messages[2])
                    .append(',').append(store != null ? messages[1] : messages[2]).append(',')
                    .append(guard).append(',').append(group).append(',').append(size)
                    .append(')')
                    .toString());
        }
    }

    // Decodes an XOR-masked string with a five-value rotating key.
    private static String decode(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 7;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[i] = (char) (c ^ key);
        }
        return new String(chars).intern();
    }

    // Flips the single character of a one-character string before decoding.
    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x30;
        }
        return chars;
    }
}
