/*
 * Static state plus two operations on a register array laid out as regs[0] slot 5 holding an
 * encoded index into regs[15]. One delegates to ScriptOps.execute, and the other reads three
 * entries near the index and passes them to ErrorWrapper.call. Both rewrap runtime exceptions with
 * a summary of their arguments.
 */
package unnamed;

final class StateHolder {

    private static final String[] strings = {decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),};

    static Object[] state = ArrayFactory.create(66, new Object[2], (byte) 97);
    static int callCount;
    static int depth;

    static boolean enabled = true;

    static final void requireState(Object[] regs, boolean flag) {
        try {
            ScriptOps.execute(regs, flag);
            // The counter goes up only after execute returns normally, so a call that throws is
            // not counted.
            callCount++;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[2] + (regs != null ? strings[1] : strings[0]) + ',' + flag + ')');
        }
    }

    static final void ensurePairsRequired(boolean flag, Object[] regs) {
        try {
            // Counts every call, including those that return early.
            depth++;
            // A true flag returns before regs is touched, so regs may be null on that path.
            if (flag) {
                return;
            }
            ((int[]) regs[0])[5] -= 18038821;
            int x = ((int[]) regs[15])[-590048505 * ((int[]) regs[0])[5]];
            int y = ((int[]) regs[15])[-590048505 * ((int[]) regs[0])[5] - -1];
            // Java masks an int shift to its low five bits, and 1493047312 % 32 is 16, so x fills
            // the upper half and y is ORed into the lower bits; the entry two above the decoded
            // index is passed as well.
            ErrorWrapper.call(1, ((int[]) regs[15])[2 + -590048505 * ((int[]) regs[0])[5]], "", (y | x << 1493047312), -127);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[3] + flag + ',' + (regs != null ? strings[1] : strings[0]) + ')');
        }
    }

    // Undoes the per-position XOR applied to the stored strings.
    private static String decodeString(char[] cs) {
        int n = cs.length;
        for (int i = 0; n > i; ++i) {
            int key;
            // The key cycles through 127, 54, 39, 44 and 116 by position modulo 5.
            switch (i % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 44;
                    break;
                default:
                    key = 116;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }

    private static char[] toChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 't';
        }
        return cs;
    }

}
