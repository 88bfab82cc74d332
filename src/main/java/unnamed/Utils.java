/*
 * Static helpers that count their calls and wrap any runtime exception with their arguments
 * through ErrorWrapper. processRecord takes a string from the stack arrays and stores a lookup
 * result and a flag into the target. resetComponent resets the object found for a value.
 * resetState restores the UI mode and a counter and may open a text prompt. copyBytes copies a
 * byte range into a new array.
 */
package unnamed;

final class Utils {
    /**
     * Message prefixes for the error texts built in the catch blocks, decoded once at class load.
     */
    private static final String[] messages = {
        decryptChars(toChars("")),
        decryptChars(toChars("")),
        decryptChars(toChars("")),
        decryptChars(toChars("")),
        decryptChars(toChars("")),
        decryptChars(toChars(""))
    };
    static Object[] sharedState = ArrayPool.create(481, new Object[2], 14524, true);
    static int callCount;
    static int loadCount;
    static String lastText = "";
    static int frameCount;
    static int stepCount;

    static final void processRecord(Object[] context, Object[] target, Object[] stack, int check) {
        try {
            ++callCount;
            // Decrements the counter in stack[0][0] by a fixed step and uses the scaled new value
            // as the index into the string array stack[2], so the counter moves before the read.
            String text = (String) ((Object[]) stack[2])[991242445 * (((int[]) stack[0])[0] -= 1606353925)];
            try {
                // Any check other than -13181 calls copyBytes with a null source; that call
                // throws, and the outer handler wraps the exception.
                if (check != -13181) copyBytes((byte[]) null, ((int[]) sharedState[1])[8], -42, -85);
            } catch (RuntimeException e) {
                throw e;
            }
            // When NameLookup finds the text, its last character is dropped; an empty text here
            // would make substring throw.
            if (NameLookup.find(-1, text, stack) != null) {
                text = text.substring(0, -1 + text.length());
            }
            // Stores the lookup result in target[21], then sets flag 13 of target[26].
            target[21] = StateOps.lookup(-1109704009, stack, text);
            ((boolean[]) target[26])[13] = true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, messages[3] + (context != null ? messages[0] : messages[1]) + ',' + (target != null ? messages[0] : messages[1]) + ',' + (stack != null ? messages[0] : messages[1]) + ',' + check + ')');
        }
    }

    /**
     * Counts the call, then resets, via Stack, the object ObjectFactory finds for value; an
     * exception from any step is wrapped with mode and value.
     */
    static final void resetComponent(byte mode, int value) {
        try {
            ++stepCount;
            // divides by zero when mode is between -62 and 54
            int remainder = -111 % ((-4 - mode) / 59);
            Stack.reset(-122, ObjectFactory.find(false, value));
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, messages[5] + mode + ',' + value + ')');
        }
    }

    /**
     * Mode and counter are reset on every call. Only mode -5 goes on to count a frame and open
     * prompt 3 with client.inputText, passing whether that text is empty.
     */
    static final void resetState(byte mode) {
        try {
            UiState.activeMode = UiModes.defaultMode;
            UiCounters.resetValue = -1968940467;
            if (mode != -5) return;
            ++frameCount;
            TextPrompt.open(3, client.inputText.equals(""), client.inputText, true, "");
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, messages[4] + mode + ')');
        }
    }

    /**
     * start is the read position in source and offset the write position in a new array of exactly
     * length bytes. A null source or an out-of-range position throws, and the exception is wrapped
     * with the arguments.
     */
    static final byte[] copyBytes(byte[] source, int offset, int length, int start) {
        try {
            ++loadCount;
            byte[] copy = new byte[length];
            System.arraycopy(source, start, copy, offset, length);
            return copy;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, messages[2] + (source != null ? messages[0] : messages[1]) + ',' + offset + ',' + length + ',' + start + ')');
        }
    }

    /**
     * Cycles five XOR keys over the characters by position. No index reaches the default case,
     * because i % 5 is always 0 to 4 for non-negative i.
     */
    private static String decryptChars(char[] chars) {
        int length = chars.length;

        for (int i = 0; length > i; ++i) {
            char key;
            switch (i % 5) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 113;
                    break;
                case 4:
                    key = 103;
                    break;
                default:
                    key = 103;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return (new String(chars)).intern();
    }

    /**
     * A one-character string has its character flipped first; other lengths are returned
     * unchanged.
     */
    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 103;
        }
        return chars;
    }
}
