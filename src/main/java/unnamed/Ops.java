/*
 * Operations on a register array in which regs[0] is an int array whose slot 5 holds an encoded
 * index, decoded by multiplying by -590048505, and regs[15] is an int array addressed through that
 * index. Each operation changes the encoded index by adding or subtracting constants, reads or
 * writes entries around it, and bumps its own call counter. Runtime errors are rewrapped by
 * ErrorWrapper with an argument summary.
 */
package unnamed;

final class Ops {

    private static final String[] strings = {decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
            decodeString(toChars("")),};

    static int countB;
    static int countD;
    static Object[] buffer = ArrayPool.create(364, new Object[2], 14524, true);
    static int countA;

    static final void pushProduct(Object[] regs, int guard) {
        try {
            ++countB;
            ((int[]) regs[0])[5] -= 1443681646;
            // Reads the entry at the decoded index; only guard 19608 then reads the entry above
            // it, moves the index again and stores b * a one below it, with int wrap-around on
            // overflow, while any other guard just leaves the index changed.
            int a = ((int[]) regs[15])[-590048505 * ((int[]) regs[0])[5]];
            switch (guard) {
                case 19608 :
                    int b = ((int[]) regs[15])[-590048505 * ((int[]) regs[0])[5] - -1];
                    ((int[]) regs[15])[-590048505 * (((int[]) regs[0])[5] -= 1425642825) - 1] = b * a;
            }
        } catch (RuntimeException x) {
            throw ErrorWrapper.wrap(x, strings[4] + (regs != null ? strings[2] : strings[0]) + ',' + guard + ')');
        }
    }

    static final void storeFlag(int idx, Object[] regs, Object[] frame, Object[] component) {
        try {
            ++countA;
            // The index lives in frame[idx] rather than regs[0], and it is adjusted before it is
            // decoded and read.
            int value = ((int[]) frame[15])[-590048505 * (((int[]) frame[idx])[5] -= -1425642825)];
            ((boolean[]) component[26])[5] = (value == 1);
            // Reset runs only after the flag is stored, and the flag is true only for a value of
            // exactly 1, so 2 or -1 gives false.
            Stack.reset(-14309, component);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[3] + idx + ',' + (regs != null ? strings[2] : strings[0]) + ',' + (frame != null ? strings[2]
                    : strings[0]) + ',' + (component != null ? strings[2] : strings[0]) + ')');
        }
    }

    static final void loadWord(int guard, Object[] regs) {
        try {
            // Any guard from -105 to 1 makes (guard + 52) / 54 zero, for example -52 gives 0/54,
            // so the modulo throws ArithmeticException, which the catch wraps.
            int dummy = -73 % ((guard + 52) / 54);
            ++countD;
            // The entry read here is passed to ObjectFactory.find, and the int at slot 41 of the
            // result's first array, scaled by a constant, is written back one below the
            // re-adjusted index.
            Object[] result = ObjectFactory.find(true, ((int[]) regs[15])[-590048505 * (((int[]) regs[0])[5] -= -1425642825)]);
            ((int[]) regs[15])[-590048505 * (((int[]) regs[0])[5] -= 1425642825) - 1] = -1137517513 * ((int[]) result[0])[41];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[1] + guard + ',' + (regs != null ? strings[2] : strings[0]) + ')');
        }
    }

    // Undoes the per-position XOR applied to the stored strings.
    private static String decodeString(char[] cs) {
        int n = cs.length;
        for (int i = 0; n > i; ++i) {
            int key;
            // The key cycles through 56, 108, 15, 67 and 114 by position modulo 5.
            switch (i % 5) {
                case 0:
                    key = 56;
                    break;
                case 1:
                    key = 108;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 67;
                    break;
                default:
                    key = 114;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }

    private static char[] toChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 'r';
        }
        return cs;
    }

}
