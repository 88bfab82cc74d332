/*
 * Glyph renderer built on NativeResource that forwards both draw methods to RenderOps along with
 * the target array stored at construction. Static helpers share call counters: one sets a Direct3D
 * device state through jagdx, one fills five int slots from a buffer, and one only counts and
 * checks a flag. Each method that catches a RuntimeException rewraps it with ErrorWrapper, using a
 * message built from its arguments in which object arguments appear only as present or absent.
 */
package unnamed;

import jagdx.IDirect3DDevice;

final class Direct3DRenderer extends NativeResource {

    /**
     * Message prefixes built at class load by toChars and then decodeString; in the error text,
     * index 2 is chosen for a non-null object argument and index 0 for a null one.
     */
    private static final String[] strings = {decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
            decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),};

    static Object[] state = ArrayFactory.create(19, new Object[2], (byte) 97);
    static int counter;
    static int callCount;
    static Object[] buffer = ArrayFactory5.create(new Object[1], 140, 3, 14484);
    private Object[] target;
    static int stepCount;

    static final void validate(int limit, Sink sink, int flag, Object[] regs, boolean offset, int count, Object[] a, int b) {
        try {
            callCount++;
            // A flag of 28 or more throws, and the catch below turns that into a wrapped error
            // listing every argument.
            if (flag >= 28) {
                throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[4] + limit + ',' + (sink != null ? strings[2] : strings[0]) + ',' + flag + ',' + (regs != null ? strings[2] : strings[0]) + ','
                    + offset + ',' + count + ',' + (a != null ? strings[2] : strings[0]) + ',' + b + ')');
        }
    }

    @Override
    final void drawBasic(char a, int b, int c, int d, boolean offs) {
        RenderOps.drawGlyph(target, a, b, c, d, offs);
    }

    @Override
    final void draw(char a, int w, int x, int y, boolean b, DrawCall renderData, int d, int e) {
        RenderOps.drawGlyphWithCall(target, a, w, x, y, b, renderData, d, e);
    }

    // Undoes the per-position XOR applied to the stored strings.
    private static String decodeString(char[] cs) {
        int n = cs.length;
        for (int i = 0; n > i; ++i) {
            int key;
            // The key repeats every five characters: index 7 gives 7 % 5 = 2 and so key 3, and
            // index 10 wraps back to key 12.
            switch (i % 5) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 53;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 5;
                    break;
                default:
                    key = 59;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        // Interning makes equal decoded strings share one instance.
        return new String(cs).intern();
    }

    private static char[] toChars(String s) {
        char[] cs = s.toCharArray();
        // Only a one-character input is XORed here; longer inputs reach decodeString unchanged.
        if (cs.length == 1) {
            cs[0] ^= ';';
        }
        return cs;
    }

    Direct3DRenderer(Object[] target, Sink sink, Object[] hwnd) {
        // The superclass is built from sink and hwnd before target is stored; target is then
        // reused by every draw call.
        super(sink, hwnd);
        try {
            this.target = target;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[3] + (target != null ? strings[2] : strings[0]) + ',' + (sink != null ? strings[2] : strings[0]) + ',' + (hwnd != null ? strings[2] : strings[0]) + ')');
        }
    }

    static final void setMultisampling(boolean enabled, byte kind, Object[] toolkit) {
        try {
            stepCount++;
            // Slot 2 of the long array in toolkit[34] is multiplied by a constant with wrap-around
            // and passed to the device call together with 161 and the enabled flag.
            IDirect3DDevice.a((long) ((long[]) toolkit[34])[2] * 2643978915736928931L, 161, enabled);
            // Any kind above -60 clears the shared static state array, so later readers of
            // Direct3DRenderer.state see null.
            if (kind > -60) {
                state = null;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[1] + enabled + ',' + kind + ',' + (toolkit != null ? strings[2] : strings[0]) + ')');
        }
    }

    static final Object[] readFields(Object[] buffer, Object[] out, int flag) {
        try {
            ++counter;
            Checker.check(out, -2322);
            // After the check and mix steps, slots 4, 2, 5, 3 and 1 of out[0] are filled in that
            // order, each from its own readUnsignedShort call multiplied by a constant; slot 3
            // uses the caller's flag as its multiplier, so flag 0 stores 0 there.
            Mixer.mix(buffer, (byte) 198, out);
            ((int[]) out[0])[4] = -538662021 * Checksum.readUnsignedShort(0, buffer);
            ((int[]) out[0])[2] = Checksum.readUnsignedShort(0, buffer) * -1920782665;
            ((int[]) out[0])[5] = Checksum.readUnsignedShort(0, buffer) * -529516151;
            ((int[]) out[0])[3] = Checksum.readUnsignedShort(0, buffer) * flag;
            ((int[]) out[0])[1] = 910629 * Checksum.readUnsignedShort(0, buffer);
            // Returns the same out array it received, updated in place.
            return out;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[5] + (buffer != null ? strings[2] : strings[0]) + ',' + (out != null ? strings[2] : strings[0]) + ',' + flag + ')');
        }
    }

}
