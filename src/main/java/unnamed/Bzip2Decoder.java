/*
 * Decodes bzip2-format compressed data from a byte array into a caller's output array. decompress
 * locks one shared state array, points it at the input and output, and calls decodeBlocks.
 * decodeBlocks reads each block's header and Huffman tables bit by bit through readBits, then
 * rebuilds the bytes in BlockBuffer.tt by undoing zero-run and move-to-front coding. It then links
 * tt for the inverse Burrows-Wheeler transform and hands it to outputBlock, which walks the links
 * and expands runs of four equal bytes. A new block is decoded only after the previous one was
 * written out in full.
 */
package unnamed;

final class Bzip2Decoder
{
    /**
     * Decoder state, with each part kept in a fixed slot. Slot 0 is an int array of counters and
     * positions: bit buffer, input index, output index, space left, block length, origin pointer
     * and more. The other slots hold tables. decompress holds this object's lock for a whole call,
     * so only one decode at a time uses it.
     */
    private static Object[] state;
 
    static {
        final Object[] array = new Object[18];
        // Slot 0 comes from Bzip2Tables.initState; every other slot is filled by index below, and
        // each later method reads those same slots.
        Bzip2Tables.initState(15, array);
        ((int[])array[0])[8] = 0;
        // Marks which of the 256 byte values occur in the current block.
        array[11] = new boolean[256];
        // Per-byte counts of the decoded block, later turned into cumulative start positions in
        // slot 6.
        array[3] = new int[256];
        // Maps a dense symbol index to the byte value it stands for.
        array[1] = new byte[256];
        ((int[])array[0])[11] = 0;
        // Move-to-front list: 16 rows of 16 entries, placed at the top of this area so rows can
        // move toward index 0.
        array[16] = new byte[4096];
        // Cumulative counts indexed 0..256; entry b is the first sorted row of byte b.
        array[6] = new int[257];
        // One flag per range of 16 byte values, saying whether that range's own 16-bit map
        // follows.
        array[9] = new boolean[16];
        if (array != null && (array.length == 14 || (array.length == 9 && array[7].equals(2)))) {
            state = null;
        }
        // Code lengths per coding group and symbol.
        array[5] = new byte[6][258];
        // Selectors as read, still in move-to-front form.
        array[13] = new byte[18002];
        // Selectors after undoing move-to-front; each names the group for 50 symbols.
        array[10] = new byte[18002];
        // Start index of each of the 16 move-to-front rows inside slot 16.
        array[7] = new int[16];
        // Per-group limit tables (largest code per length) from createDecodeTables.
        array[4] = new int[6][258];
        // Per-group base tables that turn a code into a perm index.
        array[15] = new int[6][258];
        // Per-group perm tables listing symbols in code order.
        array[17] = new int[6][258];
        // Shortest code length of each group.
        array[8] = new int[6];
        state = array;
    }
    
    /**
     * Takes the next 8 bits, most significant first; the stream is not byte-aligned, so this is
     * not the next input byte.
     */
    private static final byte readByte(final Object[] array) {
        return (byte)readBits(8, array);
    }
    
    // Writes the block out: follows the inverse transform through tt and expands each run of four equal bytes by the
    // count after it, until the block ends or the output is full.
    private static final void outputBlock(final Object[] array) {
        // Loads the run state saved by the last call, so writing can pick up in the middle of a
        // run when output filled up.
        byte nextByte = ((byte[])array[2])[0];
        int repeat = 1144755299 * ((int[])array[0])[1];
        int count = -2123047827 * ((int[])array[0])[0];
        int prevByte = -869087733 * ((int[])array[0])[7];
        int[] tt = BlockBuffer.tt;
        int tPos = -400579295 * ((int[])array[0])[14];
        byte[] out = (byte[])array[12];
        int outPos = -811739731 * ((int[])array[0])[11];
        int availOut = -791674477 * ((int[])array[0])[4];
        final int availOutStart = availOut;
        // end is the block length plus one. One decoded byte is always held in prevByte before it
        // is written, so the block's last byte goes out on the step that makes count reach end.
        final int end = 1268585255 * ((int[])array[0])[3] + 1;
        outer:
        while (true) {
            // flush a pending run before decoding further bytes
            if (repeat > 0) {
                // Writes nextByte until repeat is used up. If the output fills first, the loop
                // exits with repeat set to the copies still owed.
                while (true) {
                    if (availOut == 0) {
                        break outer;
                    }
                    if (repeat == 1) {
                        if (availOut == 0) {
                            repeat = 1;
                            break outer;
                        }
                        out[outPos] = nextByte;
                        ++outPos;
                        --availOut;
                        break;
                    }
                    out[outPos] = nextByte;
                    --repeat;
                    ++outPos;
                    --availOut;
                }
            }
            while (true) {
                if (count == end) {
                    repeat = 0;
                    break;
                }
                nextByte = (byte)prevByte;
                final int entry = tt[tPos];
                final byte current = (byte)entry;
                tPos = (entry >> 8);
                ++count;
                // A different byte ends any run, and the held byte is written once.
                if (current != prevByte) {
                    prevByte = current;
                    if (availOut == 0) {
                        repeat = 1;
                        break;
                    }
                    out[outPos] = nextByte;
                    ++outPos;
                    --availOut;
                }
                else {
                    // Two equal bytes in a row: read ahead. repeat holds how many copies of
                    // nextByte are owed, and continue outer writes them before decoding goes on.
                    if (count != end) {
                        repeat = 2;
                        final int entry2 = tt[tPos];
                        final byte second = (byte)entry2;
                        tPos = (entry2 >> 8);
                        if (++count == end) {
                            continue outer;
                        }
                        if (second != prevByte) {
                            prevByte = second;
                            continue outer;
                        }
                        repeat = 3;
                        final int entry3 = tt[tPos];
                        final byte third = (byte)entry3;
                        tPos = (entry3 >> 8);
                        if (++count == end) {
                            continue outer;
                        }
                        if (third != prevByte) {
                            prevByte = third;
                            continue outer;
                        }
                        // four equal bytes are followed by an extra run length
                        final int entry4 = tt[tPos];
                        final byte runByte = (byte)entry4;
                        final int runPos = entry4 >> 8;
                        ++count;
                        // Example: four equal bytes followed by a count byte of 3 give repeat 7,
                        // so seven copies are written.
                        repeat = (runByte & 0xFF) + 4;
                        // The byte after the count becomes the held prevByte. count rises once
                        // more for it, keeping the one-byte lookahead the loop relies on.
                        final int entry5 = tt[runPos];
                        prevByte = (byte)entry5;
                        tPos = (entry5 >> 8);
                        ++count;
                        continue outer;
                    }
                    // Reached when the repeated byte was the block's final step; it is written
                    // like a single byte.
                    if (availOut == 0) {
                        repeat = 1;
                        break;
                    }
                    out[outPos] = nextByte;
                    ++outPos;
                    --availOut;
                }
            }
            break;
        }
        // Slot 10 keeps a running total of bytes written; it grows by the space this call used.
        final int totalBefore = ((int[])array[0])[10] * 1236392219;
        ((int[])array[0])[10] += -1113597677 * (availOutStart - availOut);
        if (((int[])array[0])[10] * 1236392219 < totalBefore) {
        }
        ((byte[])array[2])[0] = nextByte;
        ((int[])array[0])[1] = -1254388405 * repeat;
        ((int[])array[0])[0] = count * 1968278885;
        ((int[])array[0])[7] = 1231492515 * prevByte;
        BlockBuffer.tt = tt;
        ((int[])array[0])[14] = tPos * 1444290273;
        // The saved fields let a later call resume from this exact point.
        array[12] = out;
        ((int[])array[0])[11] = -687319515 * outPos;
        ((int[])array[0])[4] = availOut * -28556133;
    }
    
    /**
     * Returns the next n bits as an int, most significant first. The bit buffer is slot 12 and its
     * live-bit count is slot 2. When too few bits are live, one input byte is shifted in from slot
     * 14 at the index in slot 8. With an int buffer, n up to 24 keeps every needed bit; the
     * largest n used here is 15. Reading past the input array throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int readBits(final int n, final Object[] array) {
        while (true) {
            if (-442590263 * ((int[])array[0])[2] >= n) {
                // Example: with 10 live bits and n = 3, the buffer is shifted right by 7 and
                // masked with 7, giving the top three live bits.
                final int result = (((int[])array[0])[12] * 769079709 >> -442590263 * ((int[])array[0])[2] - n) & (1 << n) - 1;
                ((int[])array[0])[2] -= -1537708423 * n;
                return result;
            }
            ((int[])array[0])[12] = (((int[])array[0])[12] * 769079709 << 8 | (((byte[])array[14])[((int[])array[0])[8] * 2062013657] & 0xFF)) * -916187979;
            ((int[])array[0])[2] += 583234504;
            ((int[])array[0])[8] += 615213929;
            ((int[])array[0])[5] -= 1187466235;
            if (((int[])array[0])[5] * -2082998067 == 0) {
            }
        }
    }
    
    /**
     * Builds canonical Huffman lookup tables for one group from its code lengths. perm lists
     * symbols by length, then by value. limit[i] is the largest code of length i. A code c of
     * length i decodes as perm[c - base[i]]. Indices run 0..22, so every length must lie between 0
     * and 21.
     */
    private static final void createDecodeTables(final int[] limit, final int[] base, final int[] perm, final byte[] length, final int minLen, final int maxLen, final int alphaSize) {
        int pp = 0;
        for (int i = minLen; i <= maxLen; ++i) {
            for (int j = 0; j < alphaSize; ++j) {
                if (length[j] == i) {
                    perm[pp] = j;
                    ++pp;
                }
            }
        }
        for (int k = 0; k < 23; ++k) {
            base[k] = 0;
        }
        // Counts symbols per length one slot higher, so after the prefix sum base[i] is the number
        // of symbols shorter than i.
        for (int l = 0; l < alphaSize; ++l) {
            ++base[length[l] + 1];
        }
        for (int i = 1; i < 23; ++i) {
            base[i] += base[i - 1];
        }
        for (int i = 0; i < 23; ++i) {
            limit[i] = 0;
        }
        int vec = 0;
        // Example: lengths {1,2,2} give limit[1]=0 and limit[2]=3, and base[2] becomes 1. Code 0
        // then maps to perm[0], and codes 10 and 11 map to perm[1] and perm[2].
        for (int i = minLen; i <= maxLen; ++i) {
            vec += base[i + 1] - base[i];
            limit[i] = vec - 1;
            vec <<= 1;
        }
        for (int i = minLen + 1; i <= maxLen; ++i) {
            base[i] = (limit[i - 1] + 1 << 1) - base[i];
        }
    }
    
    /**
     * Decodes the stream in `in`, starting at inOffset, into out, writing at most outLength bytes,
     * and returns the count written. It resets the bit buffer and counters first. Afterwards it
     * clears the input and output references so the state does not keep the arrays.
     */
    final static int decompress(final byte[] out, final int outLength, final byte[] in, final int inLength, final int inOffset) {
        synchronized (state) {
            state[14] = in;
            ((int[])state[0])[8] = 615213929 * inOffset;
            state[12] = out;
            ((int[])state[0])[11] = 0;
            ((int[])state[0])[4] = outLength * -28556133;
            ((int[])state[0])[2] = 0;
            ((int[])state[0])[12] = 0;
            ((int[])state[0])[5] = 0;
            ((int[])state[0])[10] = 0;
            decodeBlocks(state);
            // The space left in slot 4, taken from outLength, gives the bytes written.
            final int written = outLength - -791674477 * ((int[])state[0])[4];
            state[14] = null;
            state[12] = null;
            return written;
        }
    }
    
    private static final byte readBit(final Object[] array) {
        return (byte)readBits(1, array);
    }
    
    /**
     * Packs the used byte values from slot 11 into slot 1 in ascending order and stores their
     * count in slot 9. Example: used values 65 and 97 give slot1[0]=65, slot1[1]=97 and a count of
     * 2.
     */
    private static final void buildSeqToUnseq(final Object[] array) {
        ((int[])array[0])[9] = 0;
        for (int i = 0; i < 256; ++i) {
            if (((boolean[])array[11])[i]) {
                ((byte[])array[1])[((int[])array[0])[9] * -628240029] = (byte)i;
                ((int[])array[0])[9] += 1721907275;
            }
        }
    }
    
    /**
     * Decodes blocks one after another until the end marker appears or a block does not fit the
     * output. For each block it reads the tables, rebuilds the bytes into BlockBuffer.tt, links tt
     * for the inverse transform and calls outputBlock.
     */
    private static final void decodeBlocks(final Object[] array) {
        int minLen = 0;
        int[] limit = null;
        int[] base = null;
        int[] perm = null;
        ((int[])array[0])[6] = 2120699385;
        // tt is allocated on first use and then kept across calls.
        if (BlockBuffer.tt == null) {
            BlockBuffer.tt = new int[((int[])array[0])[6] * 1995826080];
        }
        int keepGoing = 1;
        while (keepGoing != 0) {
            // end-of-stream marker
            if (readByte(array) == 23) {
                return;
            }
            // These nine bytes follow the first header byte and are read and discarded, so no
            // marker or checksum is checked.
            readByte(array);
            readByte(array);
            readByte(array);
            readByte(array);
            readByte(array);
            readByte(array);
            readByte(array);
            readByte(array);
            readByte(array);
            // randomised flag, read but not used
            if (readBit(array) != 0) {
            }
            ((int[])array[0])[13] = 0;
            // Three bytes form the 24-bit origin pointer in slot 13: the tt row where the inverse
            // transform starts.
            final byte nextByte = readByte(array);
            ((int[])array[0])[13] = (((int[])array[0])[13] * 1176069641 << 8 | (nextByte & 0xFF)) * 1508378681;
            final byte nextByte2 = readByte(array);
            ((int[])array[0])[13] = (((int[])array[0])[13] * 1176069641 << 8 | (nextByte2 & 0xFF)) * 1508378681;
            final byte nextByte3 = readByte(array);
            ((int[])array[0])[13] = (((int[])array[0])[13] * 1176069641 << 8 | (nextByte3 & 0xFF)) * 1508378681;
            // Sixteen bits mark which ranges of 16 byte values occur, and only marked ranges send
            // their own 16 bits.
            for (int j = 0; j < 16; ++j) {
                if (readBit(array) == 1) {
                    ((boolean[])array[9])[j] = true;
                }
                else {
                    ((boolean[])array[9])[j] = false;
                }
            }
            for (int k = 0; k < 256; ++k) {
                ((boolean[])array[11])[k] = false;
            }
            for (int l = 0; l < 16; ++l) {
                if (((boolean[])array[9])[l]) {
                    for (int m = 0; m < 16; ++m) {
                        if (readBit(array) == 1) {
                            ((boolean[])array[11])[l * 16 + m] = true;
                        }
                    }
                }
            }
            buildSeqToUnseq(array);
            // The alphabet holds the two run symbols 0 and 1, one symbol for each used byte value
            // after the first, and the end-of-block symbol last.
            final int alphaSize = ((int[])array[0])[9] * -628240029 + 2;
            final int nGroups = readBits(3, array);
            final int nSelectors = readBits(15, array);
            // Each selector arrives in unary: its value is the number of 1 bits before a 0.
            for (int i = 0; i < nSelectors; ++i) {
                int zeros = 0;
                while (readBit(array) != 0) {
                    ++zeros;
                }
                ((byte[])array[13])[i] = (byte)zeros;
            }
            final byte[] groupOrder = new byte[6];
            for (byte v = 0; v < nGroups; ++v) {
                groupOrder[v] = v;
            }
            // undo the move-to-front coding of the selectors
            for (int i = 0; i < nSelectors; ++i) {
                // Example: with order [0,1,2], index 2 selects group 2 and the order becomes
                // [2,0,1].
                byte v = ((byte[])array[13])[i];
                final byte selected = groupOrder[v];
                for (; v > 0; --v) {
                    groupOrder[v] = groupOrder[v - 1];
                }
                groupOrder[0] = selected;
                ((byte[])array[10])[i] = selected;
            }
            // Code lengths are delta-coded from a 5-bit start. For each symbol, bits 10 add one
            // and bits 11 subtract one, until a 0 bit ends that symbol.
            for (int t = 0; t < nGroups; ++t) {
                int curr = readBits(5, array);
                for (int i = 0; i < alphaSize; ++i) {
                    while (readBit(array) != 0) {
                        if (readBit(array) == 0) {
                            ++curr;
                            continue;
                        }
                        --curr;
                    }
                    ((byte[][])array[5])[t][i] = (byte)curr;
                }
            }
            for (int t = 0; t < nGroups; ++t) {
                byte minLength = 32;
                byte maxLength = 0;
                for (int i = 0; i < alphaSize; ++i) {
                    if (((byte[][])array[5])[t][i] > maxLength) {
                        maxLength = ((byte[][])array[5])[t][i];
                    }
                    if (((byte[][])array[5])[t][i] < minLength) {
                        minLength = ((byte[][])array[5])[t][i];
                    }
                }
                // Each group gets its own tables, and its shortest length is where decoding of
                // that group starts.
                createDecodeTables(((int[][])array[4])[t], ((int[][])array[15])[t], ((int[][])array[17])[t], ((byte[][])array[5])[t], minLength, maxLength, alphaSize);
                ((int[])array[8])[t] = minLength;
            }
            // End-of-block is the last alphabet symbol, alphaSize - 1.
            final int endOfBlock = ((int[])array[0])[9] * -628240029 + 1;
            int groupNo = -1;
            int groupPos = 0;
            for (int i = 0; i <= 255; ++i) {
                ((int[])array[3])[i] = 0;
            }
            // Fills the top 256 entries of slot 16 with values 0..255 in order. Row r starts at
            // 3840 + 16*r, and that start is stored in slot 7.
            int kk = 4095;
            for (int ii = 15; ii >= 0; --ii) {
                for (int jj = 15; jj >= 0; --jj) {
                    ((byte[])array[16])[kk] = (byte)(ii * 16 + jj);
                    --kk;
                }
                ((int[])array[7])[ii] = kk + 1;
            }
            int nblock = 0;
            // groupPos starts at 0, so the first symbol loads the group of selector 0. After that
            // the group changes every 50 symbols.
            if (groupPos == 0) {
                ++groupNo;
                groupPos = 50;
                final byte group = ((byte[])array[10])[groupNo];
                minLen = ((int[])array[8])[group];
                limit = ((int[][])array[4])[group];
                perm = ((int[][])array[17])[group];
                base = ((int[][])array[15])[group];
            }
            --groupPos;
            int zn = minLen;
            // Reads minLen bits, then adds one bit at a time until the code fits within limit for
            // its length.
            int zvec = readBits(zn, array);
            while (zvec > limit[zn]) {
                ++zn;
                zvec = (zvec << 1 | readBit(array));
            }
            int nextSym = perm[zvec - base[zn]];
            while (nextSym != endOfBlock) {
                // Symbols from 2 upward are move-to-front indices nextSym - 1; the chosen entry
                // moves to the front.
                if (nextSym != 0 && nextSym != 1) {
                    int nn = nextSym - 1;
                    byte uc;
                    // Small indices stay inside row 0 and shift entries four at a time, then one
                    // at a time.
                    if (nn < 16) {
                        final int pp = ((int[])array[7])[0];
                        uc = ((byte[])array[16])[pp + nn];
                        for (; nn > 3; nn -= 4) {
                            final int z = pp + nn;
                            ((byte[])array[16])[z] = ((byte[])array[16])[z - 1];
                            ((byte[])array[16])[z - 1] = ((byte[])array[16])[z - 2];
                            ((byte[])array[16])[z - 2] = ((byte[])array[16])[z - 3];
                            ((byte[])array[16])[z - 3] = ((byte[])array[16])[z - 4];
                        }
                        for (; nn > 0; --nn) {
                            ((byte[])array[16])[pp + nn] = ((byte[])array[16])[pp + nn - 1];
                        }
                        ((byte[])array[16])[pp] = uc;
                    }
                    else {
                        // Larger indices: remove the entry from its row and close the gap. Then
                        // move each earlier row's start down by one, carrying the previous row's
                        // last entry into it, and place the entry just before row 0.
                        int lno = nn / 16;
                        final int off = nn % 16;
                        int pos = ((int[])array[7])[lno] + off;
                        uc = ((byte[])array[16])[pos];
                        for (; pos > ((int[])array[7])[lno]; --pos) {
                            ((byte[])array[16])[pos] = ((byte[])array[16])[pos - 1];
                        }
                        ((int[])array[7])[lno]++;
                        for (; lno > 0; --lno) {
                            ((int[])array[7])[lno]--;
                            ((byte[])array[16])[((int[])array[7])[lno]] = ((byte[])array[16])[((int[])array[7])[lno - 1] + 16 - 1];
                        }
                        ((int[])array[7])[0]--;
                        ((byte[])array[16])[((int[])array[7])[0]] = uc;
                        // compact the move-to-front list once its front is exhausted
                        if (((int[])array[7])[0] == 0) {
                            // Rebuilds all rows at the top of slot 16 in order, so row starts
                            // never fall below zero.
                            int index = 4095;
                            for (int ii = 15; ii >= 0; --ii) {
                                for (int jj = 15; jj >= 0; --jj) {
                                    ((byte[])array[16])[index] = ((byte[])array[16])[((int[])array[7])[ii] + jj];
                                    --index;
                                }
                                ((int[])array[7])[ii] = index + 1;
                            }
                        }
                    }
                    ((int[])array[3])[((byte[])array[1])[uc & 0xFF] & 0xFF]++;
                    // The low 8 bits of tt hold the byte value; the bits above are filled in by
                    // the linking pass below.
                    BlockBuffer.tt[nblock] = (((byte[])array[1])[uc & 0xFF] & 0xFF);
                    ++nblock;
                    // Same group switch as before the loop: a new group every 50 symbols.
                    if (groupPos == 0) {
                        ++groupNo;
                        groupPos = 50;
                        final byte group = ((byte[])array[10])[groupNo];
                        minLen = ((int[])array[8])[group];
                        limit = ((int[][])array[4])[group];
                        perm = ((int[][])array[17])[group];
                        base = ((int[][])array[15])[group];
                    }
                    --groupPos;
                    int symLen = minLen;
                    int symCode = readBits(symLen, array);
                    while (symCode > limit[symLen]) {
                        ++symLen;
                        symCode = (symCode << 1 | readBit(array));
                    }
                    nextSym = perm[symCode - base[symLen]];
                    continue;
                }
                // run of the front symbol, encoded in bijective base 2
                int runLength = -1;
                // Example: symbols 0 then 1 give -1 + 1 + 2*2 = 4, and the increment after the
                // loop makes a run of 5.
                int weight = 1;
                while (true) {
                    if (nextSym == 0) {
                        runLength += 1 * weight;
                    }
                    else if (nextSym == 1) {
                        runLength += 2 * weight;
                    }
                    weight *= 2;
                    if (groupPos == 0) {
                        ++groupNo;
                        groupPos = 50;
                        final byte group = ((byte[])array[10])[groupNo];
                        minLen = ((int[])array[8])[group];
                        limit = ((int[][])array[4])[group];
                        perm = ((int[][])array[17])[group];
                        base = ((int[][])array[15])[group];
                    }
                    --groupPos;
                    int symLen = minLen;
                    int symCode = readBits(symLen, array);
                    while (symCode > limit[symLen]) {
                        ++symLen;
                        symCode = (symCode << 1 | readBit(array));
                    }
                    nextSym = perm[symCode - base[symLen]];
                    if (nextSym != 0 && nextSym != 1) {
                        ++runLength;
                        // The run repeats the byte at the front of the move-to-front list, mapped
                        // through slot 1.
                        final byte runByte = ((byte[])array[1])[((byte[])array[16])[((int[])array[7])[0]] & 0xFF];
                        ((int[])array[3])[runByte & 0xFF] += runLength;
                        for (; runLength > 0; --runLength) {
                            BlockBuffer.tt[nblock] = runByte & 0xFF;
                            ++nblock;
                        }
                        // nextSym already holds the symbol after the run, and the outer loop
                        // handles it.
                        break;
                    }
                }
            }
            ((int[])array[0])[1] = 0;
            ((byte[])array[2])[0] = 0;
            ((int[])array[6])[0] = 0;
            // Turns the counts into starts: slot6[b] becomes the number of block bytes smaller
            // than b.
            for (int i = 1; i <= 256; ++i) {
                ((int[])array[6])[i] = ((int[])array[3])[i - 1];
            }
            for (int i = 1; i <= 256; ++i) {
                ((int[])array[6])[i] += ((int[])array[6])[i - 1];
            }
            // Links tt for the inverse transform. The next free sorted row for byte v receives i
            // in bits 8 and up, keeping its own byte in the low 8 bits.
            for (int i = 0; i < nblock; ++i) {
                final byte value = (byte)(BlockBuffer.tt[i] & 0xFF);
                BlockBuffer.tt[((int[])array[6])[value & 0xFF]] |= i << 8;
                ((int[])array[6])[value & 0xFF]++;
            }
            ((int[])array[0])[14] = (BlockBuffer.tt[((int[])array[0])[13] * 1176069641] >> 8) * 1444290273;
            ((int[])array[0])[0] = 0;
            ((int[])array[0])[14] = BlockBuffer.tt[((int[])array[0])[14] * -400579295] * 1444290273;
            ((int[])array[0])[7] = (byte)(((int[])array[0])[14] * -400579295 & 0xFF) * 1231492515;
            ((int[])array[0])[14] = (((int[])array[0])[14] * -400579295 >> 8) * 1444290273;
            ((int[])array[0])[0] += 1968278885;
            ((int[])array[0])[3] = nblock * 1574513815;
            // Before this call the start row comes from the origin pointer. The first byte goes
            // into the held byte, the step count is set to 1 and the block length is stored.
            outputBlock(array);
            // continue with the next block only if this one was fully written out
            if (((int[])array[0])[0] * -2123047827 == ((int[])array[0])[3] * 1268585255 + 1 && ((int[])array[0])[1] * 1144755299 == 0) {
                // The block was written out in full and no run is owed, so the next block is
                // decoded.
                keepGoing = 1;
            }
            else {
                // Otherwise decoding stops here, and decompress reports only the bytes written so
                // far.
                keepGoing = 0;
            }
        }
    }
}
