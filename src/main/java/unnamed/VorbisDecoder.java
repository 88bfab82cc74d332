/*
 * Decodes a sound held in an archive into signed 8-bit samples. The shared setup (block sizes,
 * transform tables, codebooks, floors, residues, mappings and modes) is read once from group 0,
 * file 0 by ensureInitialized and kept in static fields used by every instance. Each instance
 * holds only its own header and packet list. decodeAudio walks the packets through decodePacket,
 * which reads bits through the static cursor set by setBitSource, runs an inverse transform,
 * applies the window and overlap-adds with the block kept from the previous call. Because the bit
 * cursor and scratch buffer are static, one packet or setup header must be read to the end before
 * the next one starts.
 */
package unnamed;

final class VorbisDecoder extends BaseSequence {

    /**
     * Reads n bits least-significant first from the static cursor, taking whole rest-of-byte
     * chunks and then a partial byte. With bitOffset 6 and n 5: bits 6–7 of the current byte
     * become bits 0–1 of v, the cursor moves to the next byte, and its low 3 bits become bits 2–4
     * of v, leaving bitOffset 3.
     */
    static int readBits(int n) {
        int v = 0;
        int b = 0;
        int shift = 0;
        while (n >= 8 - bitOffset) {
            b = 8 - bitOffset;
            v += (((1 << b) - 1) & (VorbisDecoder.bitBuffer[VorbisDecoder.bytePos] >> bitOffset)) << shift;
            n -= b;
            bitOffset = 0;
            ++bytePos;
            shift += b;
        }
        if (n > 0) {
            v += ((1 << n) - 1 & VorbisDecoder.bitBuffer[VorbisDecoder.bytePos] >> bitOffset) << shift;
            bitOffset += n;
        }
        return v;
    }
    
    /**
     * Returns null either when the shared setup is not yet readable, after calling
     * SceneState.isLoaded for this group, or when file 0 of the group cannot be read.
     */
    static VorbisDecoder openStream(final Object[] archive, final int group) {
        if (!VorbisDecoder.ensureInitialized(archive)) {
            SceneState.isLoaded((byte) -98, 0, archive, group);
            return null;
        }
        final byte[] data = ArchiveReader.read(group, (byte) -60, 0, archive);
        if (data == null) {
            return null;
        }
        return new VorbisDecoder(data);
    }
    
    /**
     * Returns the samples finished by this block, or null for the first block after a reset, since
     * there is no earlier block to overlap with yet.
     */
    private final float[] decodePacket(final int index) {
        final byte[] packet = packets[index];
        setBitSource(packet, 0);

        // The first bit of a packet is read and dropped; the mode number follows it.
        readBit();
        final int modeIndex = readBits(BitMath.bitLength(modeMapping.length - 1, (byte) 118));
        final boolean isLong = modeBlockFlag[modeIndex];
        final int blockSize = isLong ? longBlockSize : shortBlockSize;

        int previousFlag = 0;
        int nextFlag = 0;
        
        if (isLong) {
            previousFlag = readBit() != 0 ? 1 : 0;
            nextFlag = readBit() != 0 ? 1 : 0;
        }
        
        final int n1 = blockSize >> 1;
        
        // left half of the window; narrower when a long block follows a short one
        final int leftStart;
        final int leftEnd;
        final int leftWidth;
        // A short block, or a long block whose flag says the block before it was long, uses the
        // full left half. Otherwise only a slice the width of half a short block, centred on the
        // quarter point, is used. With blockSize 2048 and shortBlockSize 256 this gives leftStart
        // 448, leftEnd 576 and leftWidth 128.
        if ((!isLong) || previousFlag != 0) {
            leftStart = 0;
            leftEnd = n1;
            leftWidth = blockSize >> 1;
        } else {
            leftWidth = shortBlockSize >> 1;
            leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
            leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
        }
        
        // right half of the window; narrower when a short block follows
        final int rightStart;
        final int rightEnd;
        final int rightWidth;
        // Mirrors the left side around the three-quarter point: with the same sizes a long block
        // followed by a short one gets rightStart 1472 and rightEnd 1600.
        if (!isLong || nextFlag != 0) {
            rightStart = n1;
            rightEnd = blockSize;
            rightWidth = blockSize >> 1;
        } else {
            rightWidth = shortBlockSize >> 1;
            rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
            rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
        }
        
        final PaletteHeader mapping = mappings[modeMapping[modeIndex]];
        // The block counts as silent when the floor's decode returns false; residues are still
        // decoded so their bits are consumed, but synthesis is skipped.
        final boolean silent = !floors[mapping.submapFloors[mapping.indexBits]].decode();
        
        for (int i = 0; i < mapping.count; ++i) {
            residues[mapping.submapResidues[i]].decodeResidue(windowBuffer, blockSize >> 1, silent);
        }
        if (!silent) {
            floors[mapping.submapFloors[mapping.indexBits]].synthesize(windowBuffer, blockSize >> 1);
        }

        if (silent) {
            // A silent block contributes nothing to the next overlap, so only the upper half that
            // the next call reads is cleared.
            for (int i = blockSize >> 1; i < blockSize; ++i) {
                windowBuffer[i] = 0.0f;
            }
        } else {
            final int half = blockSize >> 1;
            final int quarter = blockSize >> 2;
            final int eighth = blockSize >> 3;
            final float[] array3 = windowBuffer;
            
            // Scales the first half and fills the upper half with its negated mirror image, giving
            // the transform an antisymmetric input of the full block length.
            for (int j = 0; j < half; ++j) {
                array3[j] *= 0.5f;
            }
            
            for (int j = half; j < blockSize; ++j) {
                array3[j] = -array3[blockSize - j - 1];
            }
            final float[] array5 = (isLong ? longTwiddleA : shortTwiddleA);
            final float[] array7 = isLong ? longTwiddleB : shortTwiddleB;
            final float[] array8 = isLong ? longTwiddleC : shortTwiddleC;
            final int[] array9 = isLong ? longBitReverse : shortBitReverse;
            
            // First butterfly pass, pairing entries from the front and the back of the buffer and
            // rotating their differences by the A table.
            for (int j = 0; j < quarter; ++j) {
                final int n7 = blockSize - 4 * j - 1;
                final float n8 = array3[4 * j] - array3[n7];
                final float n9 = array3[4 * j + 2] - array3[blockSize - 4 * j - 3];
                final float n10 = array5[2 * j];
                final float n11 = array5[2 * j + 1];
                array3[n7] = n8 * n10 - n9 * n11;
                array3[blockSize - 4 * j - 3] = n8 * n11 + n9 * n10;
            }
            
            for (int j = 0; j < eighth; ++j) {
                final float n12 = array3[half + 3 + 4 * j];
                final float n13 = array3[half + 1 + 4 * j];
                final float n14 = array3[4 * j + 3];
                final float n15 = array3[4 * j + 1];
                array3[half + 3 + 4 * j] += n14;
                array3[half + 1 + 4 * j] += n15;
                final float n19 = array5[half - 4 - 4 * j];
                final float n20 = array5[half - 3 - 4 * j];
                array3[4 * j + 3] = (n12 - n14) * n19 - (n13 - n15) * n20;
                array3[4 * j + 1] = (n13 - n15) * n19 + (n12 - n14) * n20;
            }
            
            // Remaining butterfly stages, one per level; the count is three less than
            // BitMath.bitLength of blockSize - 1, and each stage halves the group span n22 while
            // doubling the twiddle stride n23.
            final int n21 = BitMath.bitLength(blockSize - 1, (byte) -104);
            for (int j = 0; j < n21 - 3; ++j) {
                final int n22 = blockSize >> j + 2;
                final int n23 = 8 << j;
                for (int k = 0; k < 2 << j; ++k) {
                    final int n24 = blockSize - 2 * n22 * k;
                    final int n25 = blockSize - n22 * (2 * k + 1);
                    for (int n26 = 0; n26 < blockSize >> j + 4; ++n26) {
                        final int n27 = 4 * n26;
                        final float n28 = array3[n24 - 1 - n27];
                        final float n29 = array3[n24 - 3 - n27];
                        final float n30 = array3[n25 - 1 - n27];
                        final float n31 = array3[n25 - 3 - n27];
                        array3[n24 - 1 - n27] += n30;
                        array3[n24 - 3 - n27] += n31;
                        final float n35 = array5[n26 * n23];
                        final float n36 = array5[n26 * n23 + 1];
                        array3[n25 - 1 - n27] = (n28 - n30) * n35 - (n29 - n31) * n36;
                        array3[n25 - 3 - n27] = (n29 - n31) * n35 + (n28 - n30) * n36;
                    }
                }
            }
            // Applies the bit-reversal table to the odd slots of each group of eight, swapping
            // only when j is below its table entry so that each pair is exchanged once.
            for (int j = 1; j < eighth - 1; ++j) {
                final int n37 = array9[j];
                if (j < n37) {
                    final int n38 = 8 * j;
                    final int n39 = 8 * n37;
                    final float n40 = array3[n38 + 1];
                    array3[n38 + 1] = array3[n39 + 1];
                    array3[n39 + 1] = n40;
                    final float n41 = array3[n38 + 3];
                    array3[n38 + 3] = array3[n39 + 3];
                    array3[n39 + 3] = n41;
                    final float n42 = array3[n38 + 5];
                    array3[n38 + 5] = array3[n39 + 5];
                    array3[n39 + 5] = n42;
                    final float n43 = array3[n38 + 7];
                    array3[n38 + 7] = array3[n39 + 7];
                    array3[n39 + 7] = n43;
                }
            }
            // The steps from here unpack the interleaved results, rotate them by the C and B
            // tables and rearrange the quarters into time order in place.
            for (int j = 0; j < half; ++j) {
                array3[j] = array3[2 * j + 1];
            }
            for (int j = 0; j < eighth; ++j) {
                array3[blockSize - 1 - 2 * j] = array3[4 * j];
                array3[blockSize - 2 - 2 * j] = array3[4 * j + 1];
                array3[blockSize - quarter - 1 - 2 * j] = array3[4 * j + 2];
                array3[blockSize - quarter - 2 - 2 * j] = array3[4 * j + 3];
            }
            for (int j = 0; j < eighth; ++j) {
                final float n44 = array8[2 * j];
                final float n45 = array8[2 * j + 1];
                final float n46 = array3[half + 2 * j];
                final float n47 = array3[half + 2 * j + 1];
                final float n48 = array3[blockSize - 2 - 2 * j];
                final float n49 = array3[blockSize - 1 - 2 * j];
                final float n50 = n45 * (n46 - n48) + n44 * (n47 + n49);
                array3[half + 2 * j] = (n46 + n48 + n50) * 0.5f;
                array3[blockSize - 2 - 2 * j] = (n46 + n48 - n50) * 0.5f;
                final float n51 = n45 * (n47 + n49) - n44 * (n46 - n48);
                array3[half + 2 * j + 1] = (n47 - n49 + n51) * 0.5f;
                array3[blockSize - 1 - 2 * j] = (-n47 + n49 + n51) * 0.5f;
            }
            for (int j = 0; j < quarter; ++j) {
                array3[j] = array3[2 * j + half] * array7[2 * j] + array3[2 * j + 1 + half] * array7[2 * j + 1];
                array3[half - 1 - j] = array3[2 * j + half] * array7[2 * j + 1] - array3[2 * j + 1 + half] * array7[2 * j];
            }
            for (int j = 0; j < quarter; ++j) {
                array3[blockSize - quarter + j] = -array3[j];
            }

            for (int j = 0; j < quarter; ++j) {
                array3[j] = array3[quarter + j];
            }

            for (int j = 0; j < quarter; ++j) {
                array3[quarter + j] = -array3[quarter - j - 1];
            }

            for (int j = 0; j < quarter; ++j) {
                array3[half + j] = array3[blockSize - j - 1];
            }

            // Multiplies each edge by sin(π/2·sin²x), where x runs over a quarter period across
            // the edge's width. Samples between the left and right slices keep full gain, and
            // samples outside them are not scaled here.
            for (int j = leftStart; j < leftEnd; ++j) {
                final float n52 = (float)Math.sin((j - leftStart + 0.5) / leftWidth * 0.5 * 3.141592653589793);
                windowBuffer[j] *= (float)Math.sin(1.5707963267948966 * n52 * n52);
            }
            for (int j = rightStart; j < rightEnd; ++j) {
                final float n53 = (float)Math.sin((j - rightStart + 0.5) / rightWidth * 0.5 * 3.141592653589793 + 1.5707963267948966);
                windowBuffer[j] *= (float)Math.sin(1.5707963267948966 * n53 * n53);
            }
        }

        float[] array14 = null;
        if (previousBlockSize > 0) {
            // Shift binds looser than +, so the length is (previousBlockSize + blockSize) / 4. For
            // a 256 block after a 2048 block this is 576.
            array14 = new float[previousBlockSize + blockSize >> 2];
            if (!previousSilent) {
                // Adds the tail of the previous block, overlapSize values starting at its
                // midpoint, into the front of the output.
                for (int i = 0; i < overlapSize; ++i) {
                    final int n40 = (previousBlockSize >> 1) + i;
                    array14[i] += previousWindow[n40];
                }
            }
            if (!silent) {
                // Adds this block's left slice so that it ends at the output's last entry. For a
                // long block with leftStart 448 and 576 outputs, i = 448 maps to index 0 and i =
                // 1023 maps to index 575.
                for (int i = leftStart; i < blockSize >> 1; ++i) {
                    array14[array14.length - (blockSize >> 1) + i] += windowBuffer[i];
                }
            }
        }

        // Swaps the static scratch array and the instance's saved block rather than copying them,
        // so the next call overwrites the old saved array. Both arrays are longBlockSize long.
        final float[] mPrevious = previousWindow;
        previousWindow = windowBuffer;
        windowBuffer = mPrevious;
        previousBlockSize = blockSize;
        // This is the number of saved samples the next block will overlap: 1024 for a 2048 block
        // followed by a long block, and 576 when its right edge was narrowed to 1600.
        overlapSize = rightEnd - (blockSize >> 1);
        previousSilent = silent;
        return array14;
    }

    /**
     * Reads two 4-bit exponents as powers of two for the block sizes. For each size it builds
     * three rotation tables (A and B of half length, C of quarter length) and a bit-reversal table
     * of blockSize/8 entries. Counts in the stream are stored minus one, so a field of 0 means one
     * entry. The 6-bit count after the codebooks is followed by 16-bit values that are read and
     * dropped. Each mode keeps a block-size bit and an 8-bit mapping number, and its two 16-bit
     * fields are skipped. initialized is set last, so it stays false if reading stops partway
     * through.
     */
    private final static void readSetupHeader(final byte[] array) {
        setBitSource(array, 0);

        shortBlockSize = 1 << readBits(4);
        longBlockSize = 1 << readBits(4);
        windowBuffer = new float[longBlockSize];

        for (int i = 0; i < 2; ++i) {
            final int blockSize = (i != 0) ? longBlockSize : shortBlockSize;
            final int n2 = blockSize >> 1;
            final int n3 = blockSize >> 2;
            final int n4 = blockSize >> 3;
            final float[] array5 = new float[n2];
            for (int j = 0; j < n3; ++j) {
                array5[2 * j] = (float)Math.cos(4 * j * 3.141592653589793 / blockSize);
                array5[2 * j + 1] = -(float)Math.sin(4 * j * 3.141592653589793 / blockSize);
            }
            final float[] array6 = new float[n2];
            for (int j = 0; j < n3; ++j) {
                array6[2 * j] = (float)Math.cos((2 * j + 1) * 3.141592653589793 / (2 * blockSize));
                array6[2 * j + 1] = (float)Math.sin((2 * j + 1) * 3.141592653589793 / (2 * blockSize));
            }
            final float[] array7 = new float[n3];
            for (int j = 0; j < n4; ++j) {
                array7[2 * j] = (float)Math.cos((4 * j + 2) * 3.141592653589793 / blockSize);
                array7[2 * j + 1] = -(float)Math.sin((4 * j + 2) * 3.141592653589793 / blockSize);
            }
            final int[] array8 = new int[n4];
            final int n5 = BitMath.bitLength(n4 - 1, (byte) -80);
            for (int j = 0; j < n4; ++j) {
                array8[j] = LookupTableBuilder.reverseBits(-86, j, n5);
            }

            if (i != 0) {
                longTwiddleA = array5;
                longTwiddleB = array6;
                longTwiddleC = array7;
                longBitReverse = array8;
            } else {
                shortTwiddleA = array5;
                shortTwiddleB = array6;
                shortTwiddleC = array7;
                shortBitReverse = array8;
            }
        }
        
        int count = readBits(8) + 1;
        codebooks = new VorbisCodebook[count];
        for (int i = 0; i < count; ++i) {
            codebooks[i] = new VorbisCodebook();
        }
        count = readBits(6) + 1;
        for (int i = 0; i < count; ++i) {
            readBits(16);
        }
        count = readBits(6) + 1;
        floors = new VorbisFloor[count];
        for (int i = 0; i < count; ++i) {
            floors[i] = new VorbisFloor();
        }
        count = readBits(6) + 1;
        residues = new Codebook[count];
        for (int i = 0; i < count; ++i) {
            residues[i] = new Codebook();
        }
        count = readBits(6) + 1;
        mappings = new PaletteHeader[count];
        for (int i = 0; i < count; ++i) {
            mappings[i] = new PaletteHeader();
        }

        count = readBits(6) + 1;
        modeBlockFlag = new boolean[count];
        modeMapping = new int[count];
        for (int i = 0; i < count; ++i) {
            modeBlockFlag[i] = (readBit() != 0);
            readBits(16);
            readBits(16);
            modeMapping[i] = readBits(8);
        }
        initialized = true;
    }
    
    private final static void setBitSource(final byte[] bitBuffer, final int bytePos) {
        VorbisDecoder.bitBuffer = bitBuffer;
        VorbisDecoder.bytePos = bytePos;
        VorbisDecoder.bitOffset = 0;
    }

    /**
     * Like openStream but reads the given file of the group, and the same file number is passed to
     * SceneState.isLoaded when the setup is not ready.
     */
    static VorbisDecoder openStreamAt(final Object[] archive, final int group, final int file) {
        if (!VorbisDecoder.ensureInitialized(archive)) {
            SceneState.isLoaded((byte) -98, file, archive, group);
            return null;
        }
        final byte[] data = ArchiveReader.read(group, (byte) -98, file, archive);
        if (data == null) {
            return null;
        }
        return new VorbisDecoder(data);
    }
    
    /**
     * Returns false without changing state when group 0, file 0 cannot be read yet, so a later
     * call tries again; once the setup has been read it returns true at once.
     */
    private final static boolean ensureInitialized(final Object[] archive) {
        if (!VorbisDecoder.initialized) {
            final byte[] setup = ArchiveReader.read(0, (byte) -91, 0, archive);
            if (setup == null) {
                return false;
            }
            readSetupHeader(setup);
        }
        return true;
    }
    
    /**
     * Bits 0–20 hold the magnitude, bit 31 the sign and bits 21–30 an exponent biased by 788. For
     * example, exponent field 788 with magnitude 3 gives 3.0, and with bit 31 set gives -3.0.
     */
    static final float unpackFloat(final int n) {
        final int n2 = n & 0x1FFFFF;
        final int n3 = n & Integer.MIN_VALUE;
        final int n4 = (n & 0x7FE00000) >> 21;
        int n5;
        if (n3 != 0) {
            n5 = -n2;
        } else {
            n5 = n2;
        }
        return (float)(n5 * Math.pow(2.0, n4 - 788));
    }

    // The whole sound, or null when budget[0], the samples still to be decoded this time, runs out first; the
    // next call goes on where this one stopped.
    final BufferState decodeAudio(final int[] budget) {
        // budget[0] is reduced by the number of bytes written, and it is checked only between
        // packets, so one call can go past the budget by up to one packet's output.
        if (budget != null && budget[0] <= 0) {
            return null;
        }
        // A null output buffer marks a fresh start, both on the first call and after a finished
        // decode, so the overlap state and positions are reset here.
        if (this.outputBuffer == null) {
            this.previousBlockSize = 0;
            this.previousWindow = new float[VorbisDecoder.longBlockSize];

            this.outputBuffer = new byte[this.outputLength];
            this.outputPos = 0;
            this.packetIndex = 0;
        }

        while (this.packetIndex < this.packets.length) {
            if (budget != null && budget[0] <= 0) {
                return null;
            }
            final float[] decodePacket = this.decodePacket(this.packetIndex);
            if (decodePacket != null) {
                int outputPos = this.outputPos;

                int length = decodePacket.length;
                // Output is cut at outputLength, so samples past the length given in the header
                // are dropped.
                if (length > this.outputLength - outputPos) {
                    length = this.outputLength - outputPos;
                }
                for (int n = 0; n < length; ++n) {
                    // Maps the range -1..1 onto 0..256 and clamps anything outside 0..255. For n2
                    // below 0, ~n2 >> 31 gives 0, which is stored as -128. For n2 above 255 it
                    // gives -1, and (byte) -129 wraps to 127. For example, 0.5 becomes 192 and is
                    // stored as 64.
                    int n2 = (int)(128.0f + decodePacket[n] * 128.0f);
                    if ((n2 & 0xFFFFFF00) != 0x0) {
                        n2 = (~n2 >> 31);
                    }
                    this.outputBuffer[outputPos++] = (byte)(n2 - 128);
                }
                if (budget != null) {
                    budget[0] -= outputPos - this.outputPos;
                }
                this.outputPos = outputPos;
            }
            ++this.packetIndex;
        }

        // Drops the saved block and the output reference so that the next call starts the sound
        // again from the first packet.
        this.previousWindow = null;
        final byte[] outputBuffer = this.outputBuffer;
        this.outputBuffer = null;

        return new BufferState(this.sampleRate, outputBuffer, this.loopStart, this.loopEnd, this.pingPong);
    }

    /**
     * The header gives sample rate, output length, loop start and loop end in that order, then a
     * packet count and each packet's bytes.
     */
    private final void readHeader(final byte[] array) {
        final Object[] array2 = ObjectArrayFactory.create(new Object[3], -2097, array);
        this.sampleRate = FrameFactory.readInt(28, array2);
        this.outputLength = FrameFactory.readInt(85, array2);
        this.loopStart = FrameFactory.readInt(33, array2);
        this.loopEnd = FrameFactory.readInt(27, array2);

        // A negative loop end is stored as its bitwise complement and sets pingPong. For example,
        // -101 becomes 100.
        if (this.loopEnd < 0) {
            this.loopEnd = ~this.loopEnd;
            this.pingPong = true;
        }

        final int a = FrameFactory.readInt(82, array2);
        this.packets = new byte[a][];
        for (int i = 0; i < a; ++i) {
            int n3 = 0;
            int n4;
            // Each packet length is a sum of values that continues while a value is 255 or more.
            // Values 255 then 10 give a length of 265.
            do {
                n4 = ByteReader.read((byte) 115, array2);
                n3 += n4;
            } while (n4 >= 255);

            final byte[] packet = new byte[n3];
            StreamCopier.copyBytes(packet, 0, array2, 1, n3);
            this.packets[i] = packet;
        }
    }

    private VorbisDecoder(final byte[] array) {
        this.readHeader(array);
    }
    
    /**
     * Same bit order as readBits; bytePos advances when bitOffset reaches 8, and bitOffset then
     * wraps to 0.
     */
    static int readBit() {
        final int n = VorbisDecoder.bitBuffer[VorbisDecoder.bytePos] >> VorbisDecoder.bitOffset & 0x1;
        VorbisDecoder.bitOffset++;
        VorbisDecoder.bytePos += VorbisDecoder.bitOffset >> 3;
        VorbisDecoder.bitOffset &= 0x7;
        return n;
    }
    
    /**
     * Stored as a non-negative sample position once readHeader has run; pingPong records whether
     * the header value was negative.
     */
    private int loopEnd;
    private byte[][] packets;
    private boolean pingPong;
    private int sampleRate;
    private int outputLength;
    private int loopStart;
    /**
     * Non-null only while a decode is in progress; outputPos and packetIndex record where the next
     * call resumes.
     */
    private byte[] outputBuffer;
    private int outputPos;
    private int packetIndex;
    private int previousBlockSize;

    /**
     * The previous block's transform output, kept for overlap-add. It is allocated at
     * longBlockSize at the start of each decode.
     */
    private float[] previousWindow;
    /**
     * Number of samples from previousWindow, starting at its midpoint, that the next block adds
     * into its output.
     */
    private int overlapSize;
    private boolean previousSilent;
    private static byte[] bitBuffer;
    private static int bytePos;
    private static int bitOffset;

    /**
     * Set only by readSetupHeader and never cleared, so the setup is read once for all instances.
     */
    private static boolean initialized = false;
    private static int shortBlockSize;
    private static int longBlockSize;

    private static float[] longTwiddleA;
    private static float[] longTwiddleB;
    private static float[] longTwiddleC;
    private static float[] shortTwiddleA;
    private static float[] shortTwiddleB;
    private static float[] shortTwiddleC;
    private static int[] longBitReverse;
    private static int[] shortBitReverse;
    static VorbisCodebook[] codebooks;
    private static VorbisFloor[] floors;
    /**
     * Scratch array for the block being decoded. It trades places with an instance's
     * previousWindow after each packet.
     */
    private static float[] windowBuffer;
    private static Codebook[] residues;
    private static PaletteHeader[] mappings;
    /**
     * Indexed by mode number and giving a mapping number; decodePacket reads this array's length
     * to size the mode field.
     */
    private static int[] modeMapping;
    private static boolean[] modeBlockFlag;
}
