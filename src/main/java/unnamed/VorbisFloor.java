/*
 * Decodes a Vorbis type 1 floor and applies it to one block's spectrum. The constructor reads the
 * floor's setup bits through VorbisDecoder and computes, for each point, its nearest earlier
 * neighbours below and above and the points' order by x. For each packet, decode fills yList from
 * VorbisDecoder's codebooks. synthesize must then turn those values into the curve and scale the
 * spectrum. It overwrites yList, so each decode is followed by one synthesize.
 */
package unnamed;

// The floor (type 1): its setup from the shared setup header, then per packet its points, and the curve
// through them that scales the spectrum.
final class VorbisFloor {

    /**
     * Indexed by multiplier - 1. With y below the range, y times the multiplier stays within
     * INVERSE_DB's 256 entries; for example, 85 × 3 = 255.
     */
    private static final int[] RANGES = { 256, 128, 86, 64 };
    // amplitude of each floor step: 7/256 of a decade apart, the last one 1
    private static final float[] INVERSE_DB = new float[256];

    static {
        for (int i = 0; i < 256; ++i) {
            INVERSE_DB[i] = (float)Math.pow(10.0, (i - 255) * 7 / 256.0);
        }
    }

    private int[] partitionClasses;
    private int[] classDimensions;
    private int[] classSubclasses;
    private int[] classMasterbooks;
    private int[][] subclassBooks;
    private int multiplier;
    private int[] xList;
    private int[] lowNeighbors;
    private int[] highNeighbors;
    // the points in ascending x
    private int[] order;
    private int[] yList;
    private boolean[] used;

    VorbisFloor() {
        // Reads 16 bits and discards them.
        VorbisDecoder.readBits(16);
        partitionClasses = new int[VorbisDecoder.readBits(5)];
        int classCount = 0;
        for (int i = 0; i < partitionClasses.length; ++i) {
            partitionClasses[i] = VorbisDecoder.readBits(4);
            classCount = Math.max(classCount, partitionClasses[i] + 1);
        }
        classDimensions = new int[classCount];
        classSubclasses = new int[classCount];
        classMasterbooks = new int[classCount];
        subclassBooks = new int[classCount][];
        for (int i = 0; i < classCount; ++i) {
            classDimensions[i] = VorbisDecoder.readBits(3) + 1;
            classSubclasses[i] = VorbisDecoder.readBits(2);
            if (classSubclasses[i] != 0) {
                classMasterbooks[i] = VorbisDecoder.readBits(8);
            }
            // Each class has 1 << subclass-bits books. A stored 0 becomes -1, meaning no book,
            // which decode turns into a y of 0.
            subclassBooks[i] = new int[1 << classSubclasses[i]];
            for (int j = 0; j < subclassBooks[i].length; ++j) {
                subclassBooks[i][j] = VorbisDecoder.readBits(8) - 1;
            }
        }
        multiplier = VorbisDecoder.readBits(2) + 1;
        final int rangeBits = VorbisDecoder.readBits(4);
        int count = 2;
        for (int i = 0; i < partitionClasses.length; ++i) {
            count += classDimensions[partitionClasses[i]];
        }
        xList = new int[count];
        // xList[0] stays 0 and xList[1] is the far end, 1 << rangeBits. The rest are read in
        // partition order.
        xList[1] = 1 << rangeBits;
        count = 2;
        for (int i = 0; i < partitionClasses.length; ++i) {
            for (int j = 0; j < classDimensions[partitionClasses[i]]; ++j) {
                xList[count++] = VorbisDecoder.readBits(rangeBits);
            }
        }
        yList = new int[count];
        used = new boolean[count];
        lowNeighbors = new int[count];
        highNeighbors = new int[count];
        order = new int[count];
        // Each point's neighbours are the earlier points nearest below and above its x, starting
        // from points 0 and 1, and order is built by insertion sort. For example, x = {0, 128, 64,
        // 32} gives point 3 the neighbours 0 and 2 and order {0, 3, 2, 1}.
        for (int i = 0; i < count; ++i) {
            int low = 0;
            int high = 1;
            for (int j = 0; j < i; ++j) {
                if (xList[j] < xList[i] && xList[j] > xList[low]) {
                    low = j;
                }
                if (xList[j] > xList[i] && xList[j] < xList[high]) {
                    high = j;
                }
            }
            lowNeighbors[i] = low;
            highNeighbors[i] = high;
            int k = i;
            // The strict > keeps point 0 (x 0) at order[0] and leaves points with equal x in
            // reading order.
            for (; k > 0 && xList[order[k - 1]] > xList[i]; --k) {
                order[k] = order[k - 1];
            }
            order[k] = i;
        }
    }

    // Reads the packet's points; false when the floor is unused and the block is silent.
    final boolean decode() {
        if (VorbisDecoder.readBit() == 0) {
            return false;
        }
        final int bits = BitMath.bitLength(RANGES[multiplier - 1] - 1, (byte) 0);
        yList[0] = VorbisDecoder.readBits(bits);
        yList[1] = VorbisDecoder.readBits(bits);
        int offset = 2;
        for (int i = 0; i < partitionClasses.length; ++i) {
            final int partitionClass = partitionClasses[i];
            final int subclassBits = classSubclasses[partitionClass];
            // The master book's entry packs one book choice per dimension, subclassBits each,
            // lowest first. For example, 2 bits and the value 0b1110 pick book 2, then book 3.
            int value = subclassBits != 0 ? VorbisDecoder.codebooks[classMasterbooks[partitionClass]].decodeEntry() : 0;
            for (int j = 0; j < classDimensions[partitionClass]; ++j) {
                final int book = subclassBooks[partitionClass][value & (1 << subclassBits) - 1];
                value >>>= subclassBits;
                yList[offset++] = book >= 0 ? VorbisDecoder.codebooks[book].decodeEntry() : 0;
            }
        }
        return true;
    }

    // Turns the points into the curve and multiplies the first n values of the spectrum by it.
    final void synthesize(final float[] spectrum, final int n) {
        final int range = RANGES[multiplier - 1];
        used[0] = used[1] = true;
        // Neighbours always have lower indices, so their yList entries are already final when
        // point i is predicted.
        for (int i = 2; i < yList.length; ++i) {
            final int low = lowNeighbors[i];
            final int high = highNeighbors[i];
            final int dy = yList[high] - yList[low];
            // Worked example: low (0, 100), high (128, 60), x 64 gives dy -40, offset 40 × 64 /
            // 128 = 20, and predicted 80.
            final int offset = Math.abs(dy) * (xList[i] - xList[low]) / (xList[high] - xList[low]);
            final int predicted = dy < 0 ? yList[low] - offset : yList[low] + offset;
            final int value = yList[i];
            final int highRoom = range - predicted;
            final int room = Math.min(highRoom, predicted) * 2;
            used[i] = value != 0;
            if (value == 0) {
                yList[i] = predicted;
            } else {
                used[low] = used[high] = true;
                // The value is an offset around the prediction. With range 256 and predicted 80
                // (highRoom 176, room 160), 5 gives 77, 6 gives 83, and 170, past the room, gives
                // 170 itself.
                if (value >= room) {
                    yList[i] = highRoom > predicted ? value : predicted - value + highRoom - 1;
                } else if ((value & 1) != 0) {
                    yList[i] = predicted - (value + 1 >> 1);
                } else {
                    yList[i] = predicted + (value >> 1);
                }
            }
        }
        int lx = 0;
        int ly = yList[0] * multiplier;
        // order[0] is point 0, already the start. Only used points end a segment, and each
        // segment's y is scaled by the multiplier.
        for (int k = 1; k < order.length; ++k) {
            final int i = order[k];
            if (used[i]) {
                renderLine(lx, ly, xList[i], yList[i] * multiplier, spectrum, n);
                lx = xList[i];
                ly = yList[i] * multiplier;
            }
        }
        // Past the last used point the curve stays flat up to n.
        if (lx < n) {
            renderLine(lx, ly, n, ly, spectrum, n);
        }
    }

    // Scales the spectrum from x0 up to x1 (and below n) along the line from y0 to y1.
    private static void renderLine(final int x0, final int y0, final int x1, final int y1, final float[] spectrum, final int n) {
        final int dy = y1 - y0;
        final int width = x1 - x0;
        // base is dy / width truncated toward zero, and rest is the size of the remainder. error
        // adds rest at each step and, on reaching width, takes one extra step in dy's direction.
        // For example, (0, 10) to (4, 3) gives y 10, 9, 7, 5, and x1 is left to the next segment.
        final int base = dy / width;
        final int rest = Math.abs(dy) - Math.abs(base) * width;
        int error = 0;
        int y = y0;
        for (int x = x0; x < x1 && x < n; ++x) {
            if (x > x0) {
                error += rest;
                if (error >= width) {
                    error -= width;
                    y += dy < 0 ? base - 1 : base + 1;
                } else {
                    y += base;
                }
            }
            // y must stay within 0 to 255 to index INVERSE_DB.
            spectrum[x] *= INVERSE_DB[y];
        }
    }
}
