/*
 * Holds a square ARGB texture whose side is `size` and can scroll it with wraparound. When
 * `enabled` is set at construction, it replaces the pixels with a 3x3 box-blurred copy. Both
 * operations build their result in one static scratch array that every instance shares. They then
 * swap that array with the instance's pixels, so the old pixel array becomes the scratch buffer
 * for the next call on any instance.
 */
package unnamed;

final class BoxBlur extends BaseSequence {

    int height;
    int strength;
    boolean enabled;

    private int size;
    private int[] pixels;

    /**
     * Shared by all instances and reused between calls; it is reallocated only when its length
     * differs from the current pixel array's.
     */
    private static int[] scratch;

    final int[] getPixels() {
        return pixels;
    }

    // Shifts the square texture by the given offsets, wrapping around at the edges.
    final void scroll(int shiftX, int shiftY) {
        if (shiftX == 0 && shiftY == 0) {
            return;
        }
        if (scratch == null || pixels.length != scratch.length) {
            scratch = new int[pixels.length];
        }
        int length = pixels.length;
        // The masks only wrap correctly when `size` and the pixel count are powers of two. For
        // example, with size 4 and shiftX 1, column 3 reads (3 + 1) & 3 = column 0.
        int columnMask = size - 1;
        int rowOffset = size * shiftY;
        int indexMask = length - 1;
        for (int row = 0; length > row; row += size) {
            // `+` binds tighter than `&`, so the row shift is added first and then wrapped over
            // the whole array. With size 4 and shiftY 1, row start 12 reads (12 + 4) & 15 = 0, the
            // first row.
            int srcRow = rowOffset + row & indexMask;
            for (int col = 0; size > col; col++) {
                scratch[row + col] = pixels[srcRow + (columnMask & col + shiftX)];
            }
        }
        // Swapping instead of copying keeps both arrays alive: the result becomes `pixels` and the
        // previous pixels become the next scratch buffer.
        int[] temppixels = pixels;
        pixels = scratch;
        scratch = temppixels;
    }

    BoxBlur(int height, int size, int[] pixels, boolean enabled) {
        this.height = height;
        this.size = size;
        this.pixels = pixels;
        if (enabled) {
            // 3x3 box blur over the wrapping square texture, per ARGB channel
            int[] alphasum = new int[this.size];
            int[] redsum = new int[this.size];
            int[] greensum = new int[this.size];
            int[] bluesum = new int[this.size];
            if (scratch == null || this.pixels.length != scratch.length)
                scratch = new int[this.pixels.length];
            int inwidth = this.size;
            int outwidth = this.size;
            int width = inwidth - 1;
            int lastRow = outwidth - 1;
            int pixelCount = inwidth * outwidth;
            // readY starts at the end of row 0 and writeY trails it. Reads walk backwards and jump
            // to pixelCount whenever they reach 0, which treats the rows as a ring.
            int readY = 1 * inwidth;
            int writeY = readY;

            // `(y ^ 0xffffffff) <= -1` is `~y <= -1`, that is, y >= 0, so this runs three times.
            // It seeds the per-column sums with row 0, the last row and the second-last row, which
            // is the vertical window centred on the last row.
            for (int y = 2; (y ^ 0xffffffff) <= -1; y--) {
                for (int x = width; (x ^ 0xffffffff) <= -1; x--) {
                    int current = this.pixels[--readY];
                    alphasum[x] += current >> 24 & 0xff;
                    redsum[x] += current >> 16 & 0xff;
                    greensum[x] += current >> 8 & 0xff;
                    bluesum[x] += current & 0xff;
                }
                if (readY == 0) {
                    readY = pixelCount;
                }
            }
            int temp = pixelCount;
            // Output is produced from the last row upwards and written backwards into scratch
            // through `temp`, matching the order in which the column sums were seeded.
            for (int row = lastRow; row >= 0; row--) {
                int ysrc = 1;
                int ydst = 1;
                int alphaacc = 0;
                int redacc = 0;
                int greenacc = 0;
                int bluacc = 0;

                // Seeds the horizontal window with columns 0, width-1 and width-2, the three
                // columns centred on the last column. ydst wraps from 0 to inwidth before it is
                // decremented again.
                for (int x = 2; x >= 0; x--) {
                    ydst--;
                    alphaacc += alphasum[ydst];
                    redacc += redsum[ydst];
                    greenacc += greensum[ydst];
                    bluacc += bluesum[ydst];
                    if (ydst == 0)
                        ydst = inwidth;
                }
                for (int x = width; x >= 0; x--) {
                    ysrc--;
                    ydst--;
                    // Each accumulator holds at most nine channel values of 255 or less, so
                    // dividing by 9 keeps every channel within 0..255 and no bits spill into the
                    // neighbouring channel.
                    int a = alphaacc / 9;
                    int r = redacc / 9;
                    int g = greenacc / 9;
                    int b = bluacc / 9;
                    scratch[--temp] = a << 24 | r << 16 | g << 8 | b;
                    // Slides the window one column left: it adds the column two to the left of the
                    // next output pixel and drops the column on the right. ysrc starts at column 0
                    // and then wraps to the last column.
                    alphaacc += alphasum[ydst] - alphasum[ysrc];
                    redacc += redsum[ydst] - redsum[ysrc];
                    bluacc += bluesum[ydst] - bluesum[ysrc];
                    greenacc += greensum[ydst] - greensum[ysrc];
                    if (ydst == 0)
                        ydst = inwidth;
                    if (ysrc == 0)
                        ysrc = inwidth;
                }
                // Slides the vertical window up one row: it adds the row above the window (read at
                // readY) and subtracts the row leaving it (read at writeY, which starts at row 0).
                for (int x = width; (x ^ 0xffffffff) <= -1; x--) {
                    int current = this.pixels[--readY];
                    int oldpixel = this.pixels[--writeY];
                    alphasum[x] += (current >> 24 & 0xff) - (oldpixel >> 24 & 0xff);
                    redsum[x] += (current >> 16 & 0xff) - (oldpixel >> 16 & 0xff);
                    greensum[x] += (current >> 8 & 0xff) - (oldpixel >> 8 & 0xff);
                    bluesum[x] += (current & 0xff) - (oldpixel & 0xff);
                }
                if (readY == 0)
                    readY = pixelCount;
                if (writeY == 0)
                    writeY = pixelCount;
            }
            int[] tmp = this.pixels;
            this.pixels = scratch;
            scratch = tmp;
        }
    }
}
