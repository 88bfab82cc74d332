/*
 * Static helpers that operate on Object[] records and on the EventBatch stored in a record. Each
 * helper increments its own call counter on entry. Each one wraps any RuntimeException through
 * ErrorWrapper, using a message built from its arguments; non-null objects are shown as strings[0]
 * and null ones as strings[1]. `processFrame` makes sure an instruction holds an open EventBatch
 * and then updates and positions it. `dispatch` reads an id from an instruction and runs the
 * matching content through InstructionRunner.
 */
package unnamed;

final class FrameProcessor {

    /**
     * Call counters, one per public helper, each incremented at the start of its method.
     */
    static int dispatchCount;
    static int charTestCount;
    static int mergeCount;
    static int opCount;

    static Sprite[] slots;

    static Object[] paramBuffer;
    static Object[] frameBuffer;

    static String label;

    static int cursor;

    private static final String[] strings;

    static {
        // Builds the message-fragment table used by every error wrapper here, then creates two
        // shared Object arrays through ArrayFactory.
        String[] things = new String[]{
            xorDecode(toCharBuffer("")),
            xorDecode(toCharBuffer("")),
            xorDecode(toCharBuffer("")),
            xorDecode(toCharBuffer("")),
            xorDecode(toCharBuffer("")),
            xorDecode(toCharBuffer(""))
        };
        strings = things;
        frameBuffer = ArrayFactory.create(526, new Object[2], (byte) 97);
        paramBuffer = ArrayFactory.create(122, new Object[2], (byte) 97);
    }

    /**
     * Returns false for ISO control characters. Returns true if EventWriter accepts the character
     * or it appears in CharList.chars or CharTable.chars. Returns false in every other case.
     */
    static final boolean isAllowedChar(int pos, char c) {
        int[] consts = Constants.values;
        try {
            charTestCount++;
            if (Character.isISOControl(c)) {
                return false;
            }
            if (EventWriter.accepts((byte) consts[198], c)) {
                return true;
            }
            int scale = consts[199] / ((consts[142] - pos) / consts[43]);
            char[] cs = CharList.chars;
            // `~cs.length < ~k` is the same as `k < cs.length`, because `~` reverses integer
            // order.
            for (int k = 0; (~cs.length) < (~k); k++) {
                if (c == cs[k]) {
                    return true;
                }
            }
            cs = CharTable.chars;
            for (int k = 0; ~cs.length < ~k; k++) {
                char other = cs[k];
                try {
                    // `~c == ~other` holds exactly when c == other.
                    if (~c == ~other) {
                        return true;
                    }
                } catch (RuntimeException e) {
                    throw e;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[3] + pos + (char) consts[5] + c + (char) consts[6]);
        }
    }

    static final void processFrame(int frame, boolean updateSlots, Sink sink, int offset,
            Object[] instruction, ModelRenderer model, int scene, int x, int y, Transform3D transform) {
        int[] consts = Constants.values;
        try {
            dispatchCount++;
            // Emitters and effectors are fetched before any checks, so the model must be non-null
            // here.
            Object[][] tables = model.getEmitters();
            Object[][] data = model.getEffectors();

            try {
                // The batch slot is rebuilt only when it is empty or its batch is closed, and only
                // when the model has emitters or effectors.
                if (instruction[consts[61]] == null
                        || ((EventBatch) instruction[consts[61]]).closed) {
                    if (null != tables || null != data) {
                        Object[] task = Definition.lookup(
                                ((int[]) instruction[0])[0] * 1081340783, (Object[]) instruction[3], consts[101]);
                        try {
                            try {
                                if (null != task[consts[192]]) {
                                    // When the looked-up task has an entry at consts[192], it is
                                    // resolved through BlockBuffer. One of two tables is chosen
                                    // according to RenderMode.current.
                                    task = BlockBuffer.resolve(
                                            task, consts[0] != ~(RenderMode.current * -771306303) ? ArrayLengthTable.table : FallbackTables.table,
                                            consts[200]);
                                }
                            } catch (RuntimeException e) {
                                throw e;
                            }
                        } catch (RuntimeException e) {
                            throw e;
                        }

                        // A new batch is stored only when a task was found. Otherwise the slot
                        // keeps its empty or closed batch.
                        if (null != task) {
                            instruction[consts[61]] = EventBatch.obtain(
                                    341866725 * Clock.ticks, true);
                        }
                    }
                }
                // Returns before the transform is attached or the batch is touched when
                // instruction[scene] is null.
                if (null == instruction[scene]) {
                    return;
                }
            } catch (RuntimeException e) {
                throw e;
            }

            try {
                model.attach(transform);
                // Without updateSlots only the batch's timestamp moves forward. With it, the batch
                // is refreshed from the sink, emitters and effectors.
                if (!updateSlots) {
                    ((EventBatch) instruction[consts[61]]).setTimestamp(341866725 * Clock.ticks);
                } else {
                    ((EventBatch) instruction[consts[61]]).refresh(
                            sink, 341866725 * Clock.ticks, tables, data, false);
                }
            } catch (RuntimeException e) {
                throw e;
            }
            ((EventBatch) instruction[consts[61]]).setPlane(
                    ((byte[]) instruction[2])[1], offset, x, y, frame);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[5] + frame
                    + (char) consts[5] + updateSlots
                    + (char) consts[5] + ((sink != null) ? strings[0] : strings[1])
                    + (char) consts[5] + offset
                    + (char) consts[5] + ((instruction != null) ? strings[0] : strings[1])
                    + (char) consts[5] + ((model != null) ? strings[0] : strings[1])
                    + (char) consts[5] + scene
                    + (char) consts[5] + x
                    + (char) consts[5] + y
                    + (char) consts[5] + ((transform != null) ? strings[0] : strings[1])
                    + (char) consts[6]
            );
        }
    }

    /**
     * XORs each character in place with one of five key values chosen by index modulo 5, then
     * interns the result so that equal strings share one instance.
     */
    private static String xorDecode(char[] cipher) {
        int length = cipher.length;
        char[] decoded = cipher;
        // `(length = length)` assigns the value to itself, so the loop covers every character.
        for (int i = 0; (length = length) > i; i++) {
            char[] toDecode = decoded;
            int toDecodeIndex = i;
            char encoded = toDecode[toDecodeIndex];
            int xorValue;
            switch (i % 5) {
                case 0:
                    xorValue = 0x4c;
                    break;
                case 1:
                    xorValue = 0x61;
                    break;
                case 2:
                    xorValue = 0x4f;
                    break;
                case 3:
                    xorValue = 0x15;
                    break;
                default:
                    xorValue = 0x35;
            }
            toDecode[toDecodeIndex] = (char) (encoded ^ xorValue);
        }
        return new String(decoded).intern();
    }

    private static char[] toCharBuffer(String str) {
        char[] buffer = str.toCharArray();
        // A one-character input gets an extra XOR with 0x35 before the cyclic pass in xorDecode.
        if (buffer.length == 1) {
            buffer[0] = (char) (buffer[0] ^ 0x35);
        }
        return buffer;
    }

    /**
     * Binds the texture first, then stores `previous` at parent[12] and `self` at parent[4]. It
     * returns the same parent array, changed in place.
     */
    static final Object[] bindFrame(Object[] self, Object[] parent, int base, Object[] param, Object[] previous) {
        try {
            mergeCount++;
            int guard = -120 % ((base - -62) / 56);
            TextureBinding.bind(param, -1866950731, parent, previous);

            parent[12] = previous;
            parent[4] = self;
            return parent;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[2] + ((self != null) ? strings[0] : strings[1])
                    + ',' + ((parent != null) ? strings[0] : strings[1])
                    + ',' + base + ','
                    + ((param != null) ? strings[0] : strings[1])
                    + ',' + ((previous != null) ? strings[0] : strings[1]) + ')');
        }
    }

    static final void dispatch(byte scene, Object[] instruction) {
        try {
            opCount++;
            // The compound assignment writes the adjusted counter back into instruction[0][5], so
            // each call moves it. It moves in the opposite direction to
            // RenderBuffers.pushMapFocus, which subtracts the same constant.
            int id = ((int[]) instruction[15])[(((int[]) instruction[0])[5] -= -1425642825) * -590048505];
            Object[] result = ObjectFactory.find(true, id);
            // Java uses only the low five bits of an int shift count. 1523910256 & 31 is 16, so
            // this indexes Palette.entries by id >> 16.
            Object[] content = Palette.entries[id >> 1523910256];
            if (scene <= 103) {
                processFrame(-90, false, (Sink) null, -37, (Object[]) null, (ModelRenderer) null, 88, 117, 89,
                        (Transform3D) null);
            }
            // Runs the palette content with the found object and the original instruction record.
            InstructionRunner.run(content, false, result, (byte) 96, 1, instruction);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[4] + scene + ','
                    + ((instruction != null) ? strings[0] : strings[1]) + ')');
        }
    }
}
