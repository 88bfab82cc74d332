/*
 * Holds static tables, a seed, and a BigInteger parsed in base 16 from a decoded string at class
 * load, along with a version check that writes 1 or 0 into the register array. The check reads two
 * scaled fields of Globals.versionInfo[0] and moves the encoded index in regs[0] slot 5 once
 * before it stores its result.
 */
package unnamed;

import java.math.BigInteger;

final class Tables2 {

    private static final String[] strings = {decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),};

    static int count;
    static Object[] tableD = ArrayFactory.create(760, new Object[2], (byte) 97);
    static Object[] tableE = ArrayFactory.create(337, new Object[2], (byte) 97);
    static int seed = -365486715;
    /**
     * BigInteger with radix 16 throws NumberFormatException for non-hex text, which would fail
     * this class's initialisation.
     */
    static BigInteger modulus = new BigInteger(decodeString(toChars("")), 16);

    static final void check(Object[] regs, int guard) {
        try {
            // Any guard other than -32303 returns without counting or writing, so the register
            // index stays unchanged.
            if (guard != -32303) {
                return;
            }
            ++count;
            // Pushes 1 when the version pair is at least (6, 10), otherwise 0.
            if (6 <= ((int[]) Globals.versionInfo[0])[14] * 658805149) {
                // Traced: a major of 6 with a minor of 9 writes 0, 6 with 10 writes 1, 7 with any
                // minor writes 1, and 5 writes 0 through the outer fallthrough.
                if (6 != 658805149 * ((int[]) Globals.versionInfo[0])[14] || 10 <= -1899116845 * ((int[]) Globals.versionInfo[0])[13]) {
                    ((int[]) regs[15])[-590048505 * (((int[]) regs[0])[5] -= 1425642825) - 1] = 1;
                    return;
                }
                ((int[]) regs[15])[-590048505 * (((int[]) regs[0])[5] -= 1425642825) - 1] = 0;
                return;
            }
            ((int[]) regs[15])[-590048505 * (((int[]) regs[0])[5] -= 1425642825) - 1] = 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[2] + (regs != null ? strings[0] : strings[1]) + ',' + guard + ')');
        }
    }

    // Undoes the per-position XOR applied to the stored strings.
    private static String decodeString(char[] cs) {
        int n = cs.length;
        for (int i = 0; n > i; ++i) {
            int key;
            // The key cycles through 73, 58, 75, 40 and 119 by position modulo 5.
            switch (i % 5) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 58;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 119;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }

    private static char[] toChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 'w';
        }
        return cs;
    }

}
