/*
 * Static helpers that fill slots of Object[] records, each with its own call counter. Each one
 * wraps any RuntimeException through ErrorWrapper, using a message built from its arguments.
 * Unlike FrameProcessor, these messages show non-null arguments as strings[1] and null ones as
 * strings[0]. The message table is decoded at class load with the same cyclic XOR scheme as
 * FrameProcessor but with different key values.
 */
package unnamed;

final class RenderBuffers {

    static Object[] pool;
    static Object[] tempA;
    static Object[] tempB;
    static String lastName;

    static NativeResource registry;

    static int callCount;
    static int initCount;
    static int updateCount;

    private static final String[] strings;

    static {
        String[] things = new String[]{
            xorDecode(toCharBuffer("")),
            xorDecode(toCharBuffer("")),
            xorDecode(toCharBuffer("")),
            xorDecode(toCharBuffer("")),
            xorDecode(toCharBuffer(""))
        };
        strings = things;
        lastName = null;
        pool = ArrayFactory5.create(new Object[1], 26, 1, 14484);
    }

    private static String xorDecode(char[] cipher) {
        int length = cipher.length;
        char[] decoded = cipher;
        for (int i = 0; (length = length) > i; i++) {
            char[] toDecode = decoded;
            int toDecodeIndex = i;
            char encoded = toDecode[toDecodeIndex];
            int xorValue;
            switch (i % 5) {
                case 0:
                    xorValue = 0x20;
                    break;
                case 1:
                    xorValue = 0x67;
                    break;
                case 2:
                    xorValue = 0x7f;
                    break;
                case 3:
                    xorValue = 0x61;
                    break;
                default:
                    xorValue = 0x04;
            }
            toDecode[toDecodeIndex] = (char) (encoded ^ xorValue);
        }
        return new String(decoded).intern();
    }

    /**
     * Does nothing, and is not counted, when nullOnly is false. Otherwise it puts a new int[1]
     * into holder[0] only if that slot is empty, so an existing value is kept.
     */
    static final void ensureIntSlot(Object[] holder, boolean nullOnly) {
        try {
            if (!nullOnly) {
                return;
            }
            callCount++;
            if (holder[0] == null) {
                holder[0] = new int[1];
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[2] + ((holder != null) ? strings[1] : strings[0])
                          + ',' + nullOnly + ')');
        }
    }

    /**
     * Stores an ObjectCache built from parA at dst[3] and one built from parB at dst[0]. When mode
     * is below 124, it also clears index 6 of the boolean[] that must already be at dst[1].
     */
    static final void initBuffers(byte mode, Object[] dst, int parA, int parB) {
        try {
            initCount++;
            dst[3] = new ObjectCache(parA);
            dst[0] = new ObjectCache(parB);
            if (mode < 124) {
                ((boolean[]) dst[1])[6] = false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[3] + mode + ',' + ((dst != null) ? strings[1] : strings[0])
                          + ',' + parA + ',' + parB + ')');
        }
    }

    private static char[] toCharBuffer(String str) {
        char[] buffer = str.toCharArray();
        if (buffer.length == 1) {
            buffer[0] = (char) (buffer[0] ^ 0x04);
        }
        return buffer;
    }

    /**
     * Writes two ints into frame[15]. The first goes to the index derived from frame[0][5] minus
     * one, and the second to the next derived index plus pos. Each write first subtracts the
     * constant from frame[0][5], the opposite of FrameProcessor.dispatch.
     */
    static final void pushMapFocus(int pos, Object[] frame) {
        try {
            ((int[]) frame[15])[-1 + (((int[]) frame[0])[5] -= 1425642825) * -590048505] = WorldMapRenderer.originX + MapState.offsetX * 136591935;
            // Counted between the two writes, so a failure in the first write leaves updateCount
            // unchanged.
            RenderBuffers.updateCount++;
            ((int[]) frame[15])[pos + -590048505 * (((int[]) frame[0])[5] -= 1425642825)] = MapView.offsetY * 80248265 - -WorldMapRenderer.originY;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[4] + pos + ',' + ((frame != null) ? strings[1] : strings[0]) + ')');
        }
    }
}
