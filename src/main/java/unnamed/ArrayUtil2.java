/*
 * Copies, fills and clears array ranges using loops that handle eight elements per pass (four for
 * long). Each arrayCopy reads len elements from src starting at index target and writes them to
 * dest starting at index off. When src and dest are the same array and the destination starts
 * inside the source range, the copy runs backwards from the end. No method checks bounds itself,
 * so a bad range throws ArrayIndexOutOfBoundsException after some elements may already have been
 * written.
 */
package unnamed;

final class ArrayUtil2 {
    /**
     * A len of zero or less copies nothing, because every loop bound then fails at once.
     */
    static final void arrayCopy(Object[] src, int target, Object[] dest, int off, int len) {
        if (src == dest) {
            // The same array with the same start would write every element onto itself, so the
            // call returns early.
            if (target == off) {
                return;
            }
            // Overlapping copy to a later position runs backwards
            if (off > target && off < target + len) {
                // This branch runs only when off lies strictly inside the source range, where a
                // forward copy would overwrite source slots before reading them. Decrementing len
                // makes it the offset of the last element, so index and sum point at the last
                // source and last destination slots. Example: target 0, off 2, len 10 gives index
                // 9 and sum 11.
                int index = target + (--len);
                int sum = off + len;
                // Each pass copies eight elements, seven in the body and one in the update, and
                // runs only while index is at least target+7, meaning eight or more remain; in the
                // example, one pass copies 9 down to 2 and leaves index at 1.
                for (int i = index - len + 7; index >= i; dest[sum--] = src[index--]) {
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                }
                // The tail copies the remaining zero to seven elements one at a time, here indexes
                // 1 and 0.
                for (int i = target; index >= i; dest[sum--] = src[index--])
                    ;
                return;
            }
        }
        // The forward path serves distinct arrays and same-array copies whose destination starts
        // before target (writes trail reads) or at or past the end of the source range.
        int index = target + len;
        index -= 7;
        int i = target;
        // A pass runs only while i < target+len-7, so eight or more elements remain. Example:
        // target 0, len 10 gives a bound of 3, one pass copies 0 through 7, and i ends at 8.
        for (; i < index; dest[off++] = src[i++]) {
            dest[off++] = src[i++];
            dest[off++] = src[i++];
            dest[off++] = src[i++];
            dest[off++] = src[i++];
            dest[off++] = src[i++];
            dest[off++] = src[i++];
            dest[off++] = src[i++];
        }
        // Restoring the true end lets the tail copy the last zero to seven elements, here 8 and 9.
        index += 7;
        for (; i < index; dest[off++] = src[i++]) {
        }
    }

    /**
     * Same algorithm as the Object[] overload, for float elements.
     */
    static final void arrayCopy(float[] src, int target, float[] dest, int off, int len) {
        if (src == dest) {
            if (target == off) {
                return;
            }
            // Overlapping copy to a later position runs backwards
            if (off > target && off < target + len) {
                int index = target + (--len);
                int sum = off + len;
                for (int i = index - len + 7; index >= i; dest[sum--] = src[index--]) {
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                }
                for (int i = target; index >= i; dest[sum--] = src[index--])
                    ;
                return;
            }
        }
        int index = target + len;
        index -= 7;
        int i = target;
        for (; i < index; dest[off++] = src[i++]) {
            dest[off++] = src[i++];
            dest[off++] = src[i++];
            dest[off++] = src[i++];
            dest[off++] = src[i++];
            dest[off++] = src[i++];
            dest[off++] = src[i++];
            dest[off++] = src[i++];
        }
        index += 7;
        for (; i < index; dest[off++] = src[i++]) {
        }
    }

    /**
     * Same algorithm as the Object[] overload, but four elements per pass: three in the body and
     * one in the update.
     */
    static final void arrayCopy(long[] src, int target, long[] dest, int off, int len) {
        if (src == dest) {
            if (target == off) {
                return;
            }
            // Overlapping copy to a later position runs backwards
            if (off > target && off < target + len) {
                int index = target + (--len);
                int sum = off + len;
                // Passes continue while index is at least target+3. With target 0, off 1 and len
                // 6, one pass copies 5 down to 2 and the tail copies 1 and 0.
                for (int i = index - len + 3; index >= i; dest[sum--] = src[index--]) {
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                }
                for (int i = target; index >= i; dest[sum--] = src[index--])
                    ;
                return;
            }
        }
        int index = target + len;
        // With target 0 and len 6 the bound is 3, so one pass copies 0 through 3 and the tail
        // copies 4 and 5.
        index -= 3;
        int i = target;
        for (; i < index; dest[off++] = src[i++]) {
            dest[off++] = src[i++];
            dest[off++] = src[i++];
            dest[off++] = src[i++];
        }
        index += 3;
        for (; i < index; dest[off++] = src[i++]) {
        }
    }

    /**
     * Writes val into dest[off] through dest[off+len-1], eight slots per pass while eight remain,
     * then one at a time; a len of zero or less writes nothing.
     */
    static final void fillInt(int[] dest, int off, int len, int val) {
        int sum = off + len - 7;
        int index = off;
        for (; index < sum; dest[index++] = val) {
            dest[index++] = val;
            dest[index++] = val;
            dest[index++] = val;
            dest[index++] = val;
            dest[index++] = val;
            dest[index++] = val;
            dest[index++] = val;
        }
        sum += 7;
        for (; index < sum; dest[index++] = val) {
        }
    }

    /**
     * Same algorithm as the Object[] overload, for int elements.
     */
    static final void arrayCopy(int[] src, int target, int[] dest, int off, int len) {
        if (src == dest) {
            if (target == off) {
                return;
            }
            // Overlapping copy to a later position runs backwards
            if (off > target && off < target + len) {
                int index = target + (--len);
                int sum = off + len;
                for (int i = index - len + 7; index >= i; dest[sum--] = src[index--]) {
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                }
                for (int i = target; index >= i; dest[sum--] = src[index--])
                    ;
                return;
            }
        }
        int index = target + len;
        index -= 7;
        int i = target;
        for (; i < index; dest[off++] = src[i++]) {
            dest[off++] = src[i++];
            dest[off++] = src[i++];
            dest[off++] = src[i++];
            dest[off++] = src[i++];
            dest[off++] = src[i++];
            dest[off++] = src[i++];
            dest[off++] = src[i++];
        }
        index += 7;
        for (; i < index; dest[off++] = src[i++]) {
        }
    }

    /**
     * Same stepping as fillInt, storing 0 into dest[off] through dest[off+len-1].
     */
    static final void clearInt(int[] dest, int off, int len) {
        int sum = off + len - 7;
        int index = off;
        for (; index < sum; dest[index++] = 0) {
            dest[index++] = 0;
            dest[index++] = 0;
            dest[index++] = 0;
            dest[index++] = 0;
            dest[index++] = 0;
            dest[index++] = 0;
            dest[index++] = 0;
        }
        sum += 7;
        for (; index < sum; dest[index++] = 0) {
        }
    }

    /**
     * Same algorithm as the Object[] overload, for byte elements.
     */
    static final void arrayCopy(byte[] src, int target, byte[] dest, int off, int len) {
        if (src == dest) {
            if (target == off) {
                return;
            }
            // Overlapping copy to a later position runs backwards
            if (off > target && off < target + len) {
                int index = target + (--len);
                int sum = off + len;
                for (int i = index - len + 7; index >= i; dest[sum--] = src[index--]) {
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                    dest[sum--] = src[index--];
                }
                for (int i = target; index >= i; dest[sum--] = src[index--])
                    ;
                return;
            }
        }
        int index = target + len;
        index -= 7;
        int i = target;
        for (; i < index; dest[off++] = src[i++]) {
            dest[off++] = src[i++];
            dest[off++] = src[i++];
            dest[off++] = src[i++];
            dest[off++] = src[i++];
            dest[off++] = src[i++];
            dest[off++] = src[i++];
            dest[off++] = src[i++];
        }
        index += 7;
        for (; i < index; dest[off++] = src[i++]) {
        }
    }
}
