/*
 * Static helpers that work on shared Object[] state arrays. fillSceneObject writes flags, bytes
 * and references into the array and rebuilds its model through Interpolator. dispatchCall resolves
 * a string from a source array and stores the lookup result at state[58]. releaseIdleEntries calls
 * releaseIdle on the two ObjectCache slots, and allocateBuffer delegates to a NativeHeap. Each
 * method bumps its own static counter and rethrows any RuntimeException through ErrorWrapper, with
 * a message that lists the arguments and shows object arguments only as null or non-null markers.
 */
package unnamed;

import jaclib.memory.heap.NativeHeap;
import jaclib.memory.heap.NativeHeapBuffer;

final class Invoker {
	/**
	 * Bumped on entry to dispatchCall, before any work, so failing calls are counted too.
	 */
	static int dispatchCount;
	static int invokeCount;
	static boolean[][] flagTable;
	/**
	 * Counts only allocateBuffer calls that reach the heap, that is, those with i equal to 0.
	 */
	static int allocateCount;
	static int[] emptyInts;
	static Object[] sharedSlots;
	static int guardCount;
	/**
	 * Message fragments for ErrorWrapper; in the methods here, index 0 marks a non-null object
	 * argument and index 2 marks a null one.
	 */
	private static final String[] stringTable;

	static {
		/* static-field initializer */{
			stringTable = new String[] { decode0(splitChars("")),
					decode0(splitChars("")), decode0(splitChars("")),
					decode0(splitChars("")), decode0(splitChars("")),
					decode0(splitChars("")) };
			emptyInts = new int[] {};
			flagTable = (new boolean[][] { { false, false, false, false },
					{ false, true, true, false }, { true, false, true, false },
					{ true, false, true, false },
					{ false, false, true, false },
					{ false, false, true, false }, { true, false, true, false },
					{ true, false, false, true }, { true, false, false, true },
					{ true, true, false, false }, { false, false, false, false },
					{ false, true, false, true }, { false, false, false, false } });
			sharedSlots = ArrayFactory.create(460, new Object[2], (byte) 97);
		}
	}

	/**
	 * Changes the given array in place, XORing each char with a key chosen by its position modulo
	 * 5, so positions 0, 5 and 10 share a key, then returns the interned String.
	 */
	private static String decode0(char[] array) {
		for (int i = 0, key; (array.length > i); i++) {
			switch (i % 5) {
			case 0:
				key = 110;
				break;
			case 1:
				key = 77;
				break;
			case 2:
				key = 123;
				break;
			case 3:
				key = 108;
				break;
			default:
				key = 12;
			}
			array[i] = (char) (array[i] ^ key);
		}
		return new String(array).intern();
	}

	/**
	 * Locks state[1] and then state[3], one after the other and each on its own monitor, and calls
	 * releaseIdle on each as an ObjectCache; a non-cache slot fails with a RuntimeException that
	 * is rewrapped below.
	 */
	static final void releaseIdleEntries(Object[] state, int i) {
		try {
			guardCount++;
			synchronized (state[1]) {
				((ObjectCache) state[1]).releaseIdle();
			}
			synchronized (state[3]) {
				((ObjectCache) state[3]).releaseIdle();
			}
			// Has no effect unless the divisor is zero.
			int junk = 88 / ((-78 - i) / 48);
		} catch (RuntimeException re) {
			throw ErrorWrapper.wrap(re, (stringTable[4] + (state != null ? stringTable[0] : stringTable[2])) + ',' + i + ')');
		}
	}

	/**
	 * Returns the chars of s as a new array; only a one-char string also has that char XORed with
	 * 12 here, in addition to the XOR applied later by decode0.
	 */
	private static char[] splitChars(String s) {
		char[] array = s.toCharArray();
		if (array.length == 1)
			array[0] ^= 12;
		return array;
	}

	/**
	 * Fills the caller's state array in place from settings and the scalar arguments, rebuilds its
	 * model and returns that same array. Order matters: the StateGuard check runs first, the state
	 * flags are written before Interpolator.build reads them, and SlotUpdater runs last.
	 */
	static final Object[] fillSceneObject(int x, int y, int mode, int width, int height, int depth,
			int slot, int flags, boolean enabled, Object[] state, int type, Object settings[], Object extras[], Object[] attachments,
			int offsetX, int offsetY, Sink sink, boolean suppressed, int layer) {
		// Slot indices and the values compared against come from the shared Constants.values
		// table, so which slots are touched depends on that table's contents.
		int[] config = Constants.values;
		try {
			StateGuard.requireFlag(true, sink, state, 0, null, 0, 0, true);
			invokeCount++;
			boolean flagged = ~(1731217249 * ((int[]) settings[0])[config[8]]) == config[72];
			// The preliminary build, with null state and sink, runs only when extras has length
			// ~config[235] or exactly 1.
			if (extras != null && (~extras.length == config[235] || extras.length == 1))
				Interpolator.build(null, config[397], null, true, 0);
			// paletteMode is 0 unless mode equals ~config[30]; in that case ~(flags & 1) == -1
			// means the low bit is clear, giving 1, else 2. For example, flags 6 gives 1 and flags
			// 7 gives 2.
			int paletteMode = (config[30] == ~mode
					? ~(flags & 0x1) == -1 ? 1 : 2 : 0);
			Palette.apply(flagged, y, layer, type, true, state, height, x, extras, (byte) paletteMode, depth, width, offsetY, offsetX);
			((boolean[]) state[config[21]])[3] = enabled;
			((byte[]) state[2])[4] = (byte) mode;
			state[config[61]] = attachments;
			((boolean[]) state[config[21]])[1] = (0 != -863934877 * ((int[]) settings[0])[config[84]] && !suppressed);
			((boolean[]) state[slot])[4] = suppressed;
			((byte[]) state[2])[3] = (byte) flags;
			((int[]) state[0])[1] = 1716369753 * ((int[]) settings[0])[config[23]];
            ((byte[]) state[2])[0] = (byte) type;
            ((boolean[]) state[config[21]])[2] = (sink.isActive() && (((boolean[]) settings[config[2]])[config[109]] && (!((boolean[]) state[config[21]])[4] && -1 != ~EntryCounter.count((Object[]) CacheSync.entries[config[107]], (byte) config[124]))));
            // Bit 0x10000 follows the enabled value stored above, and bit 0x80000 follows a
            // settings flag; both bits reach build and createChild.
            int modelFlags = config[211];
            if (((boolean[]) state[config[21]])[3])
                modelFlags |= 0x10000;
            if (((boolean[]) settings[config[2]])[config[64]])
                modelFlags |= 0x80000;
            Object result[] = (Interpolator.build(state, modelFlags, sink, ((boolean[]) state[config[21]])[2], 0));
            // A null result leaves the previous model references in slots config[71] and
            // config[64] unchanged.
            if (result != null) {
                state[config[71]] = result[1];
                state[config[64]] = result[0];
                // When either flag bit applies, the renderer is replaced by a child made with the
                // same modelFlags.
                if ((((boolean[]) state[config[21]])[3]) || (((boolean[]) settings[config[2]])[config[64]])) {
                    state[config[71]] = (((ModelRenderer) state[config[71]]).createChild((byte) 0, modelFlags,
                            false));
                    if (((boolean[]) settings[config[2]])[config[64]]) {
                        Object[] obs = (ResourceCache.lookupOrCreate(ShaderBinder.current, 3, config[318]));
                        ((ModelRenderer) state[config[71]]).setRegion(((int[]) obs[0])[1] * -940515721,
                                ((int[]) obs[0])[2] * -1492142741,
                                ((int[]) obs[0])[0] * -1591507203,
                                ((int[]) obs[0])[3] * 24052189);
                    }
                }
            }
            SlotUpdater.update(1, state, slot + config[4]);
            return state;
        } catch (RuntimeException re) {
            // Joins every argument with the separator char config[5] and ends with config[6].
            throw ErrorWrapper.wrap(re, (stringTable[3] + x + (char) config[5] + y
                    + (char) (config[5]) + mode + (char) (config[5])
                    + width + (char) (config[5]) + height
                    + (char) (config[5]) + depth + (char) (config[5])
                    + slot + (char) (config[5]) + flags
                    + (char) (config[5]) + enabled + (char) (config[5])
                    + (state != null ? stringTable[0] : stringTable[2])
                    + (char) (config[5]) + type + (char) (config[5])
                    + (settings != null ? stringTable[0] : stringTable[2])
                    + (char) (config[5]) + (extras != null ? stringTable[0] : stringTable[2])
                    + (char) (config[5]) + (attachments != null ? stringTable[0] : stringTable[2])
                    + (char) (config[5]) + offsetX + (char) (config[5]) + offsetY
                    + (char) (config[5])
                    + (sink != null ? stringTable[0] : stringTable[2])
                    + (char) (config[5]) + suppressed + (char) (config[5]) + layer + (char) (config[6])));
        }
    }

    /**
     * Steps the cursor in source[0][0], scales its new value into an index into the array at
     * source[2] and reads a String there. When NameLookup.find returns non-null, the last char is
     * dropped before the lookup.
     */
    static final void dispatchCall(Object[] state, Object[] source, Object[] extra, int i) {
        try {
            dispatchCount++;
            String string = (String) ((Object[]) source[2])[991242445 * (((int[]) source[0])[0] -= 1606353925)];
            if (NameLookup.find(-1, string, source) != null)
                string = (string.substring(0, string.length() - 1));
            state[58] = (StateOps.lookup(-1109704009, source, string));
            ((boolean[]) state[26])[13] = true;
            if(i!=28) releaseIdleEntries(null,-110);
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, stringTable[1] + (state != null ? stringTable[0] : stringTable[2]) + ',' + (source != null ? stringTable[0] : stringTable[2]) + ',' + (extra != null ? stringTable[0] : stringTable[2]) + ',' + i + ')');
        }
    }

    /**
     * Returns null without counting when i is not 0; otherwise asks the NativeHeap in state[38]
     * for a buffer, passing size and flag through unchanged.
     */
    static final NativeHeapBuffer allocateBuffer(int size, Object[] state, int i, boolean flag) {
        try {
            if (i != 0)
                return null;
            allocateCount++;
            return ((NativeHeap) state[38]).a(size, flag);
        } catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, (stringTable[5] + size + ',' + (state != null ? stringTable[0] : stringTable[2]) + ',' + i + ',' + flag + ')'));
        }
    }

}
