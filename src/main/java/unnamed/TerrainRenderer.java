/*
 * Builds and draws a tiled terrain mesh through OpenGL. Tiles are recorded by addTile, either
 * directly or through addTileFaces, which first flattens indexed faces into per-corner arrays;
 * each corner is placed in a material batch shared through buildCache. finish must then run before
 * any drawing: it shades and colours every corner, merges shared cell-corner vertices, uploads one
 * interleaved vertex buffer plus a colour stream per batch, and releases the build arrays. draw
 * and renderToTarget collect 16-bit indices from tileIndices for visible tiles and issue indexed
 * draws; draw also replays overlays queued by addOverlay and the shadow cache that placeShadow and
 * removeShadow edit. Most methods read the shared context array, and some grow its scratch slots
 * in place.
 */
package unnamed;

import jaclib.memory.Buffer;
import jaclib.memory.Stream;
import jaclib.memory.heap.NativeHeap;
import jaclib.memory.heap.NativeHeapBuffer;

import jaggl.OpenGL;

/**
 * Grid fields tileCountX, tileCountY, tileSize, tileShift and the getHeight and sampleHeight
 * methods come from HeightLayer. Per-tile arrays here are indexed [tileX][tileY], while
 * tileIndices is flat with index tileY * Xcount + tileX, where Xcount is the tileCountX
 * expression.
 */
final class TerrainRenderer extends HeightLayer
{
    /**
     * Per-grid-point unit normals, built by the constructor from altitude differences. Only
     * interior points are filled and the border entries stay 0. finish reads them and then
     * releases them.
     */
    private float[][]     normalX;
    private float[][]     normalY;
    private float[][]     normalZ;
    /**
     * Shared render context. Slots used here: [0] int settings with the resolution shift at [17],
     * [6] and [43] growable index scratch, [38] and [50] rasterizer scratch, [42] capability
     * flags, [47] and [52] floats for vertex brightness, [51] a Sink and [54] a NativeHeap.
     */
    private Object[]      context;
    /**
     * Overlay regions queued by addOverlay; drawTiles draws every queued entry each frame while
     * the queue is non-empty.
     */
    private LinkedQueue   dirtyQueue;
    /**
     * Per-corner height offsets that finish adds to the sampled terrain height. They are filled
     * from addTile's colors argument, allocated by the constructor and released by finish.
     */
    private int[][][]     tileHeightOffsets;
    /**
     * For each tile, the batch chosen for each corner, parallel to that tile's entry in
     * tileColors.
     */
    private Object[][][][] tileBatches;
    /**
     * Corner offsets inside a tile, three per triangle, measured from the tile origin. Together
     * with tileYs they are kept after finish only when flag bit 2 is set.
     */
    private int[][][]     tileXs;
    private int[][][]     tileYs;
    /**
     * Per-corner colour words, where -1 marks a corner without colour. A non-null entry marks the
     * tile as present for finish and addOverlay.
     */
    private int[][][]     tileColors;
    /**
     * Second per-corner colour. When it differs from the corner's colour, the new vertex's own
     * colour is computed from it; a null entry makes finish fall back to tileColors.
     */
    private int[][][]     tileLayers;
    /**
     * Optional third texture coordinate per corner, written out as value minus one. It is
     * allocated on the first addTile with a non-null depth, and its presence widens every vertex
     * by 4 bytes.
     */
    private int[][][]     tileExtras;
    /**
     * Construction flags; only bit 2 is read, and it decides whether finish keeps tileXs, tileYs
     * and tileColors.
     */
    private int           flags;
    /**
     * Flat per-tile vertex index lists, three per triangle, filled by finish and read by every
     * draw. Each index is stored as a short and read back with & 0xffff, so up to 65536 vertices
     * can be addressed.
     */
    short[][]             tileIndices;
    /**
     * Bit 1 marks tiles added with liquid true; createShadow builds masks only for those tiles.
     */
    private byte[][]      tileFlags;
    /**
     * Per-grid-point shade raised by raiseShade, which keeps the maximum, compared unsigned.
     * finish blurs it and then releases it.
     */
    private byte[][]      shadeGrid;
    /**
     * All batches taken from buildCache, then sorted by timestamp at the end of finish. The field
     * stays null until finish runs, and drawTiles does nothing while it is null.
     */
    private BaseSequence[] batches;
    /**
     * Uploaded interleaved vertex buffer. The four attribute fields below describe it at byte
     * offsets 0 (position), 12 (colour), 16 (texture coordinates) and 24 or 28 (normals).
     */
    private Object[]      vertexBuffer;
    private Object[]      positionAttrib;
    private Object[]      colorAttrib;
    private Object[]      texCoordAttrib;
    private Object[]      normalAttrib;
    /**
     * Cell grid used to merge vertices in finish. cellShift is two less than the tile shift
     * expression, so each tile step of 1 << shift covers four cells per edge. cellMask is 1 <<
     * cellShift, and only positions that are multiples of it are looked up for sharing.
     */
    private int           cellShift;
    private int           cellMask;
    /**
     * Next free vertex index; it advances only for vertices not found in the share cache, so it
     * never exceeds totalVertices.
     */
    private int           vertexCount;
    /**
     * Batches keyed by material key while tiles are being added; finish releases it.
     */
    private IntObjectMap  buildCache;
    /**
     * Mode bits. Any bit of 0x7 adds normals and depth testing and skips baked lighting. Bit 0x8
     * is passed to BlendSetup. Bit 0x10 creates the shadow cache. Bit 0x20 lets addTile drop
     * textures whose definition carries a flag.
     */
    private int           renderFlags;
    /**
     * Number of corners processed by finish, with one index each; the index scratch arrays are
     * sized to drawCount*2 bytes, two bytes per index.
     */
    private int           drawCount;
    /**
     * Scratch array for glLoadMatrixf. It is static, so every renderer shares this one array.
     */
    private static float[] matrix = new float[16];
    /**
     * Sum of corner counts over all addTile calls; it bounds the vertex buffer and the per-batch
     * colour streams, and zero makes finish build nothing.
     */
    private int           totalVertices;
    /**
     * Shadow cache, present only with render flag 0x10 and dropped by finish when no corners were
     * added. Slots: [0] int dimensions, [1] byte grid, [2] this renderer, [3] per-chunk data built
     * by finish, [4] the context.
     */
    private Object[]      cacheBuffers;
    /**
     * Largest corner count of any single addTile call; it sizes the per-tile distinct-batch
     * scratch in finish.
     */
    private int           maxVertices;

    /**
     * Records one tile's corner arrays and picks a batch for each corner. Arguments are stored by
     * position: x and y are corner offsets, colors becomes the height offsets, depth the extra
     * texture coordinate, colA the colours and colB the layer colours. triA and triB give each
     * corner's texture id and a texture scale that drawTiles inverts for the texture matrix. Each
     * batch is found by a packed key, confirmed by texture values and ArrayMatcher, and created on
     * a miss. All calls must come before finish.
     */
    @Override
    final void addTile(int tileX, int tileY, int[] x, int[] colors, int[] y, int[] depth, int[] colA, int[] colB, int[] triA, int[] triB, Object[] mats, boolean liquid)
    {
        // Texture definitions come from the Sink in context slot 51; they are only consulted when
        // render flag 0x20 is set.
        DataSource materials = ((Sink)(context == null ? null : context[51])).textureSource;
        // tileExtras is allocated on first use, so once any tile passes depth, every tile's vertex
        // gets the extra float; finish writes 0 for tiles whose entry is null.
        if(depth != null && tileExtras == null) tileExtras = new int[tileCountX * 798441311][tileCountY * -1072218497][];
        if(colors != null && tileHeightOffsets == null) tileHeightOffsets = new int[tileCountX * 798441311][tileCountY * -1072218497][];
        tileXs[tileX][tileY] = x;
        tileYs[tileX][tileY] = y;
        tileColors[tileX][tileY] = colA;
        tileLayers[tileX][tileY] = colB;
        if(tileExtras != null) tileExtras[tileX][tileY] = depth;
        if(tileHeightOffsets != null) tileHeightOffsets[tileX][tileY] = colors;
        // One batch slot per corner, so the tile's batch array stays parallel to colA.
        Object[][] tileBatches = this.tileBatches[tileX][tileY] = new Object[colA.length][];
        for(int a = 0; a < colA.length; a++)
        {
            int texture0 = triA[a];
            int texture1 = triB[a];
            // With flag 0x20, a textured corner whose definition sets entry 6 of its boolean list
            // ([3]) is made untextured: texture0 becomes -1 and texture1 becomes 128.
            if((renderFlags & 0x20) != 0 && texture0 != -1 && ((boolean[])materials.readObject(texture0, -105)[3])[6])
            {
                texture1 = 128;
                texture0 = -1;
            }
            // Three ints from mats[0] are packed at bits 48, 42 and 28, with texture1 << 14 |
            // texture0 below them. That low part is an int, so a texture0 of -1 makes it -1, which
            // widens to an all-ones long; every untextured corner then shares one key, and the
            // loop below tells them apart.
            long key = (long)(((int[])mats[0])[3] * -2097124731) << 48 | (long)(((int[])mats[0])[6] * -50789983) << 42 | (long)(((int[])mats[0])[1] * 1621715121) << 28 | texture1 << 14 | texture0;
            BaseSequence node;
            // Walks every batch stored under this key and breaks on the first whose texture id,
            // texture scale and mats all match; otherwise the walk ends with node null.
            for(node = buildCache.find(key); node != null; node = buildCache.nextMatch())
            {
                Object[] material = ((ObjectArrayHolder)node).values;
                if(((int[])material[0])[0] * -1299659331 == texture0 && ((float[])material[1])[0] == texture1 && ArrayMatcher.matches(mats, (byte)-25, (Object[])material[3])) break;
            }
            // On a miss a new 11-slot batch is built: [0] texture id, [1] texture scale, [3] mats,
            // [5] this renderer, [7] one int per tile for triangle masks, [8] an index buffer, [9]
            // the context, and [10] the holder used by buildCache and by timestamp comparisons.
            if(node == null)
            {
                Object[] newMat = new Object[11];
                ArrayInitializer.init(newMat, -122);
                newMat[10] = HolderFactory.create((byte)1, newMat);
                if(null != mats && (mats.length == 2 && mats[0].equals(false) || 2 == mats.length)) normalX = (float[][])colorAttrib[11];
                newMat[5] = this;
                ((int[])newMat[0])[0] = -1952408171 * texture0;
                ((float[])newMat[1])[0] = texture1;
                // Sized by the product of both tile-count expressions, so a flat cell index (tileY
                // * Xcount + tileX) can address it.
                newMat[7] = new int[-1072218497 * tileCountY * tileCountX * 798441311];
                newMat[3] = mats;
                newMat[9] = context;
                newMat[8] = BufferAllocator.createIndexBuffer(null, 5123, 1, new Object[1], (byte)-114, (Object[])newMat[9]);
                tileBatches[a] = newMat;
                // The holder from slot 10 is inserted rather than the array itself, and later
                // lookups recover the array through ObjectArrayHolder.values.
                buildCache.insert((BaseSequence)tileBatches[a][10], key);
            }
            else tileBatches[a] = ((ObjectArrayHolder)node).values;
        }
        // Only sets bit 1; a later call for the same tile with liquid false does not clear it.
        if(liquid) tileFlags[tileX][tileY] |= 1;
        // maxVertices sizes finish's per-tile scratch and totalVertices its buffers; calling
        // addTile twice for one tile adds both counts to totalVertices.
        if(colA.length > maxVertices) maxVertices = colA.length;
        totalVertices += colA.length;
    }

    /**
     * Flattens indexed faces into the per-corner form addTile expects. Face f has the corners
     * colA[f], colB[f] and triA[f], which index x, y, colors and depth; its face values triB,
     * triC, triD and triE are copied to all three corners. For example, two faces give six
     * corners, f0's three followed by f1's. The flattened triB, triC, triD and triE arrays become
     * addTile's colA, colB, triA and triB.
     */
    @Override
    final void addTileFaces(int tileX, int tileY, int[] x, int[] colors, int[] y, int[] depth, int[] colA, int[] colB, int[] triA, int[] triB, int[] triC, int[] triD, int[] triE, Object[] mats, boolean liquid)
    {
        // The face count comes from triB, so every other face array must be at least that long.
        int count = triB.length;
        int[] x0 = new int[count * 3];
        int[] y0 = new int[count * 3];
        int[] c0 = new int[count * 3];
        // Optional inputs keep null outputs, which addTile treats as absent; finish falls back to
        // tileColors when colB is null.
        int[] b0 = triC == null ? null : new int[count * 3];
        int[] a0 = new int[count * 3];
        int[] m0 = new int[count * 3];
        int[] c1 = colors == null ? null : new int[count * 3];
        int[] b1 = depth == null ? null : new int[count * 3];
        // a is the output corner cursor and advances three times per face.
        int a = 0;
        for(int v0 = 0; v0 < count; v0++)
        {
            int v1 = colA[v0];
            int v2 = colB[v0];
            int v3 = triA[v0];
            x0[a] = x[v1];
            y0[a] = y[v1];
            c0[a] = triB[v0];
            a0[a] = triD[v0];
            m0[a] = triE[v0];
            if(triC != null) b0[a] = triC[v0];
            if(colors != null) c1[a] = colors[v1];
            if(depth != null) b1[a] = depth[v1];
            a++;
            x0[a] = x[v2];
            y0[a] = y[v2];
            c0[a] = triB[v0];
            a0[a] = triD[v0];
            m0[a] = triE[v0];
            if(triC != null) b0[a] = triC[v0];
            if(colors != null) c1[a] = colors[v2];
            if(depth != null) b1[a] = depth[v2];
            a++;
            x0[a] = x[v3];
            y0[a] = y[v3];
            c0[a] = triB[v0];
            a0[a] = triD[v0];
            m0[a] = triE[v0];
            if(triC != null) b0[a] = triC[v0];
            if(colors != null) c1[a] = colors[v3];
            if(depth != null) b1[a] = depth[v3];
            a++;
        }
        addTile(tileX, tileY, x0, c1, y0, b1, c0, b0, a0, m0, mats, liquid);
    }

    /**
     * Draws every visible tile's triangles flat into the Sink's render target as a top-down map,
     * with texturing unbound. visible is indexed from (minX, minY), and scale is divided by 128 in
     * the projection. It relies on finish having filled tileIndices and the vertex attributes, and
     * does nothing when no corners were added or no render target exists.
     */
    @Override
    final void renderToTarget(int offsetX, int offsetY, int scale, int minX, int minY, int maxX, int maxY, boolean[][] visible)
    {
        RenderTarget target = ((Sink)(context == null ? null : context[51])).getRenderTarget((byte)51);
        if(totalVertices > 0 && target != null)
        {
            StateFlush.apply((byte)-17, context);
            LightingState.set(context, 18375, false);
            DepthState.set(false, 15, context);
            FogState.set((byte)-60, context, false);
            AlphaState.set(context, false, -5623);
            ColorState.set(0, (byte)78, context);
            CullState.set(context, -2, (byte)108);
            TextureBinding.bind(null, 116, context);
            // Projection (matrix mode 5889 selects GL's projection stack). With T the tile size
            // expression and W the target width, clip x = vx*scale/(128*T*W) + m[12]. At vx =
            // minX*T this gives -1 + 2*offsetX/W, so the left edge of tile minX lands offsetX
            // pixels in from the left; m[10] = 0 flattens depth.
            matrix[0] = scale / (128.0F * (tileSize * 1482944659) * target.getWidth());
            matrix[1] = 0.0F;
            matrix[2] = 0.0F;
            matrix[3] = 0.0F;
            matrix[4] = 0.0F;
            matrix[5] = scale / (128.0F * (tileSize * 1482944659) * target.getHeight());
            matrix[6] = 0.0F;
            matrix[7] = 0.0F;
            matrix[8] = 0.0F;
            matrix[9] = 0.0F;
            matrix[10] = 0.0F;
            matrix[11] = 0.0F;
            matrix[12] = -1.0F - (minX * scale / 128.0F - offsetX * 2) / target.getWidth();
            // Likewise, at a y of maxY*T the result is 1 - 2*offsetY/H, so row maxY lands offsetY
            // pixels below the top edge, and smaller y values fall further down.
            matrix[13] = 1.0F - (2 * offsetY + maxY * scale / 128.0F) / target.getHeight();
            matrix[14] = 0.0F;
            matrix[15] = 1.0F;
            OpenGL.glMatrixMode(5889);
            OpenGL.glLoadMatrixf(matrix, 0);
            // Modelview (mode 5888), read column-major as GL does: m[6] = 1 sends input y (the
            // height) to output z, and m[9] = 1 sends input z (world y) to output y. Height
            // therefore only reaches the depth value, which the projection zeroes.
            matrix[0] = 1.0F;
            matrix[1] = 0.0F;
            matrix[2] = 0.0F;
            matrix[3] = 0.0F;
            matrix[4] = 0.0F;
            matrix[5] = 0.0F;
            matrix[6] = 1.0F;
            matrix[7] = 0.0F;
            matrix[8] = 0.0F;
            matrix[9] = 1.0F;
            matrix[10] = 0.0F;
            matrix[11] = 0.0F;
            matrix[12] = 0.0F;
            matrix[13] = 0.0F;
            matrix[14] = 0.0F;
            matrix[15] = 1.0F;
            OpenGL.glMatrixMode(5888);
            OpenGL.glLoadMatrixf(matrix, 0);
            // With any of flags 0x7, DepthState gets true and NormalState is enabled; otherwise
            // DepthState gets false.
            if((renderFlags & 7) != 0)
            {
                DepthState.set(true, 15, context);
                NormalState.enable(context, 0);
            }
            else DepthState.set(false, 15, context);
            ShaderBinder.bindVertexArrays(positionAttrib, texCoordAttrib, colorAttrib, -83, normalAttrib, context);
            // The shared index scratch in context[43] is replaced when its bytes are fewer than
            // drawCount*2, otherwise only its count is reset. drawCount covers every corner, so
            // all visible indices always fit.
            if(((byte[])((Object[])context[43])[1]).length < drawCount * 2) context[43] = TriangleIndexArrays.create(drawCount * 2, false, new Object[3]);
            else ((int[])((Object[])context[43])[0])[0] = 0;
            int a = 0;
            Object[] m = (Object[])context[43];
            // Flag 26 of context[42] picks ShortWriter or Invokable.writeIndex for the index
            // output, the same flag finish used to pick its Stream methods; the two loops are
            // otherwise identical.
            if(((boolean[])context[42])[26])
            {
                for(int y = minY; y < maxY; y++)
                {
                    // pos follows the flat layout of tileIndices and advances for every x, visible
                    // or not, so it stays aligned with x.
                    int pos = y * (tileCountX * 798441311) + minX;
                    for(int x = minX; x < maxX; x++)
                    {
                        if(visible[x - minX][y - minY])
                        {
                            short[] indexBuffer = tileIndices[pos];
                            if(indexBuffer != null)
                            {
                                for(int p = 0; p < indexBuffer.length; p++)
                                {
                                    ShortWriter.write(0, indexBuffer[p] & 0xffff, m);
                                    a++;
                                }
                            }
                        }
                        pos++;
                    }
                }
            }
            else
            {
                for(int y = minY; y < maxY; y++)
                {
                    int pos = y * (tileCountX * 798441311) + minX;
                    for(int x = minX; x < maxX; x++)
                    {
                        if(visible[x - minX][y - minY])
                        {
                            short[] indexBuffer = tileIndices[pos];
                            if(indexBuffer != null)
                            {
                                for(int p = 0; p < indexBuffer.length; p++)
                                {
                                    Invokable.writeIndex(indexBuffer[p] & 0xffff, (byte)-75, m);
                                    a++;
                                }
                            }
                        }
                        pos++;
                    }
                }
            }
            // Draws only when at least one index was written; the index count kept in m[0] sizes
            // the uploaded buffer.
            if(a > 0)
            {
                Object[] indices = BufferAllocator.createIndexBuffer((byte[])m[1], 5123, ((int[])m[0])[0] * -661522447, new Object[1], (byte)-126, context);
                IndexedDraw.drawElements(context, a, 4, 0, 58, indices);
            }
        }
    }

    /**
     * Delegates to drawTiles with the same arguments.
     */
    @Override
    final void draw(int tileX, int tileY, int radius, boolean[][] visibleTiles, boolean flag, int mode)
    {
        drawTiles(tileX, tileY, radius, visibleTiles, flag, mode);
    }

    /**
     * Stamps a shadow mask into the shadow cache. The position is moved against height by the
     * context's slope factors (divided by 256) and scaled down by its shift. No effect before the
     * cache exists (render flag 0x10) or when shadow is null.
     */
    @Override
    final void placeShadow(Matrix shadow, int x, int y, int z, int level, boolean flag)
    {
        if(cacheBuffers != null && shadow != null)
        {
            // In Java, - binds tighter than >>, so this is (x - (y*f >> 8)) >> shift with f from
            // context[0][1]. For example, f = 64 and y = 400 give 100, and then x = 1000 with
            // shift 2 gives 900 >> 2 = 225. The z axis uses context[0][12] the same way.
            int sampleX = x - (y * (((int[])context[0])[1] * 713654631) >> 8) >> ((int[])context[0])[17] * -2022963255;
            int sampleY = z - (y * (((int[])context[0])[12] * -1992387047) >> 8) >> ((int[])context[0])[17] * -2022963255;
            Object[] cache = cacheBuffers;
            Object[] sampler = null != shadow ? ((GlMatrix)shadow).data : null;
            // sx0 is built from sampleY and serves as the row, multiplied by the cache row width
            // below, while sy0 is built from sampleX and serves as the column. Each adds the
            // sampler's origin field plus 1.
            int sx0 = sampleY + (((int[])sampler[0])[0] * 1357546961 + 1);
            int sy0 = sampleX + (1 + ((int[])sampler[0])[3] * 1408638689);
            int offset = sx0 * (1631594789 * ((int[])cache[0])[4]) + sy0;
            int srcOffset = 0;
            // sw is the number of source rows and sh is the source row width; dstSkip is what
            // remains of a cache row after sh bytes.
            int sw = 1976562489 * ((int[])sampler[0])[1];
            if(null != sampler && (-5 == ~sampler.length || ~sampler.length == -2))
                placeShadow((Matrix)texCoordAttrib[4], -117, ((int[])cacheBuffers[1])[0], ((int[])vertexBuffer[0])[6], ((int[])texCoordAttrib[26])[20], ((boolean[])positionAttrib[4])[16]);
            int sh = 825168125 * ((int[])sampler[0])[2];
            int dstSkip = -sh + ((int[])cache[0])[4] * 1631594789;
            // ~sx0 >= -1 means sx0 <= 0. Rows above row 1 are cut: both offsets move down by clip
            // rows and sw shrinks, so cache row 0 is never written.
            if(~sx0 >= -1)
            {
                int clip = 1 - sx0;
                offset += clip * (1631594789 * ((int[])cache[0])[4]);
                sx0 = 1;
                sw -= clip;
                srcOffset += sh * clip;
            }
            int srcSkip = 0;
            // When the block reaches the last row (row count R from cache[0][1]), sw becomes R - 1
            // - sx0, so row R-1 is never written either.
            if(~(2074999581 * ((int[])cache[0])[1]) >= ~(sw + sx0)) sw -= -(2074999581 * ((int[])cache[0])[1]) + sx0 - (-sw - 1);
            // The same cut is applied to columns at the left; each remaining row then skips clip
            // extra source and destination bytes.
            if(~sy0 >= -1)
            {
                int clip = 1 - sy0;
                offset += clip;
                srcOffset += clip;
                dstSkip += clip;
                sy0 = 1;
                sh -= clip;
                srcSkip += clip;
            }
            // At the right edge, clip = sh + sy0 + 1 - rowWidth, which leaves the last column
            // free. For example, rowWidth 100, sy0 95 and sh 10 give clip 6 and sh 4, covering
            // columns 95 to 98.
            if(sh + sy0 >= 1631594789 * ((int[])cache[0])[4])
            {
                int clip = sh + (sy0 - -1 + -(((int[])cache[0])[4] * 1631594789));
                srcSkip += clip;
                dstSkip += clip;
                sh -= clip;
            }
            // ~sh < -1 means sh > 0; when clipping leaves an empty block, nothing is copied or
            // marked.
            if(~sh < -1 && 0 < sw)
            {
                SpanRenderer.blit(dstSkip, (byte[])cache[1], (byte[])sampler[1], srcOffset, sw, true, offset, sh, srcSkip);
                // LightRow.markDirty receives the clipped rectangle, not the requested one.
                LightRow.markDirty(sx0, sw, cache, -108, sy0, sh);
            }
        }
    }

    /**
     * Scan-converts one tile's triangles into mesh at the reduced resolution. Each corner offset
     * is shifted right by the context shift into the scratch arrays context[38] and context[50];
     * both are replaced together whenever [38] is too short. Corners are read in threes, so the
     * tile must hold whole triangles. The method needs tileXs and tileYs for the tile, so after
     * finish it needs flag bit 2.
     */
    private final void rasterizeTile(Object[] mesh, int tileX, int tileY)
    {
        int[] xs = tileXs[tileX][tileY];
        int[] ys = tileYs[tileX][tileY];
        int length = xs.length;
        if(((int[])context[38]).length < length)
        {
            context[38] = new int[length];
            context[50] = new int[length];
        }

        int[] sxs = (int[])context[38];
        int[] sys = (int[])context[50];
        for(int i = 0; i < length; i++)
        {
            sxs[i] = xs[i] >> ((int[])context[0])[17] * -2022963255;
            sys[i] = ys[i] >> ((int[])context[0])[17] * -2022963255;
        }

        int p = 0;
        while(p < length)
        {
            int v0 = sxs[p];
            int v1 = sys[p++];
            int v2 = sxs[p];
            int v3 = sys[p++];
            int v4 = sxs[p];
            int v5 = sys[p++];
            // Only front-facing triangles are filled
            if((v0 - v2) * (v3 - v5) - (v3 - v1) * (v4 - v2) > 0) TriangleRasterizer.fill(v2, v5, v3, -3838, mesh, v1, v4, v0);
        }
    }

    /**
     * Builds a coverage mask for a tile flagged by addTile's liquid argument, else returns null.
     * Reuses shadow's storage when large enough. Needs tileXs and tileYs, which survive finish only
     * with flag bit 2.
     */
    @Override
    final Matrix createShadow(int tileX, int tileY, Matrix shadow)
    {
        // Tiles not flagged liquid return null without touching shadow.
        if((tileFlags[tileX][tileY] & 1) == 0) return null;
        else
        {
            // The mask edge is the tile size expression shifted right by the context shift; for
            // instance a value of 128 with shift 2 gives a 32 by 32 byte mask.
            int size = tileSize * 1482944659 >> ((int[])context[0])[17] * -2022963255;
            Object[] mesh = shadow == null ? null : ((GlMatrix)shadow).data;
            // New storage is made when there is none or its byte array is smaller than size*size;
            // otherwise the old storage is cleared and reused.
            if(mesh == null || size * size > ((byte[])mesh[1]).length)
            {
                mesh = new Object[3];
                if(null == mesh[0]) mesh[0] = new int[4];
                mesh[2] = MatrixFactory.create(mesh, 12);
                mesh[1] = new byte[size * size];
            }
            else ArrayNormalizer.clear(mesh, (byte)-81);
            // ArraySetup.fill receives size for both dimensions before the tile is rasterized into
            // mesh.
            ArraySetup.fill(size, 9250, 0, 0, mesh, size);
            rasterizeTile(mesh, tileX, tileY);
            return (Matrix)(mesh == null ? null : mesh[2]);
        }
    }

    /**
     * Allocates per-tile build arrays for sizeX by sizeY tiles, computes grid normals from
     * altitude, and builds the shadow cache when render flag 0x10 is set. vertices and size go to
     * HeightLayer as well. altitude needs one more entry than the tile-count expressions in each
     * direction, because the normal loop reads x+1 and y+1.
     */
    TerrainRenderer(Object[] source, int flags, int mode, int sizeX, int sizeY, int[][] vertices, int[][] altitude, int size)
    {
        super(sizeX, sizeY, size, vertices);
        context = source;
        dirtyQueue = new LinkedQueue();
        cellShift = tileShift * -1589066315 - 2;
        cellMask = 1 << cellShift;
        this.flags = flags;
        renderFlags = mode;
        // tileExtras is not allocated here; addTile creates it on demand.
        tileHeightOffsets = new int[sizeX][sizeY][];
        tileBatches = new Object[sizeX][sizeY][][];
        tileXs = new int[sizeX][sizeY][];
        tileYs = new int[sizeX][sizeY][];
        tileColors = new int[sizeX][sizeY][];
        tileLayers = new int[sizeX][sizeY][];
        tileIndices = new short[sizeX * sizeY][];
        tileFlags = new byte[sizeX][sizeY];
        // Shade and normal grids hold one more entry than tiles in each direction, one value per
        // grid corner.
        shadeGrid = new byte[sizeX + 1][sizeY + 1];
        normalX = new float[tileCountX * 798441311 + 1][tileCountY * -1072218497 + 1];
        normalY = new float[tileCountX * 798441311 + 1][tileCountY * -1072218497 + 1];
        normalZ = new float[tileCountX * 798441311 + 1][tileCountY * -1072218497 + 1];
        // Only interior points are computed; the outer ring of each normal array stays 0.
        for(int y = 1; y < tileCountY * -1072218497; y++)
        {
            for(int x = 1; x < tileCountX * 798441311; x++)
            {
                int h1 = altitude[x + 1][y];
                int h2 = altitude[x - 1][y];
                int h3 = altitude[x][y + 1];
                int h4 = altitude[x][y - 1];
                int dx = h1 - h2;
                int dz = h3 - h4;
                // Unit vector of (dx, -2*size, dz), where dx and dz are height differences across
                // two grid steps. Flat ground gives (0, -1, 0), and dx = 2*size with dz = 0 gives
                // about (0.707, -0.707, 0).
                float n = (float)(1.0 / Math.sqrt(dx * dx + 4 * size * size + dz * dz));
                normalX[x][y] = dx * n;
                normalY[x][y] = -size * 2 * n;
                normalZ[x][y] = dz * n;
            }
        }
        buildCache = new IntObjectMap(128);
        // Shadow cache setup. cache[0] gets five ints computed from the tile size and counts,
        // tileShift and the context shift. cache[1] is a byte grid sized by the product of fields
        // 4 and 1, the row width and row count that placeShadow clips against.
        if((renderFlags & 0x10) != 0)
        {
            Object[] cache = new Object[5];
            cache[4] = this.context;
            if(null == cache[0]) cache[0] = new int[5];
            cache[2] = this;
            ((int[])cache[0])[4] = (((HeightLayer)cache[2]).tileSize * 1224700813 * ((HeightLayer)cache[2]).tileCountX >> -2022963255 * ((int[])((Object[])cache[4])[0])[17]) * 2070530733 - 153905830;
            ((int[])cache[0])[1] = (((HeightLayer)cache[2]).tileSize * -351472915 * ((HeightLayer)cache[2]).tileCountY >> -2022963255 * ((int[])((Object[])cache[4])[0])[17]) * 1255448373 - 1784070550;
            cache[1] = new byte[1631594789 * (((int[])cache[0])[4] * (((int[])cache[0])[1] * 2074999581))];
            ((int[])cache[0])[2] = -515918883 * ((int[])((Object[])cache[4])[0])[17] + (-606048717 + -(1984085177 * ((HeightLayer)cache[2]).tileShift));
            ((int[])cache[0])[0] = 1662486873 * (-1072218497 * ((HeightLayer)cache[2]).tileCountY >> ((int[])cache[0])[2] * -928929059);
            ((int[])cache[0])[3] = (((HeightLayer)cache[2]).tileCountX * 798441311 >> -928929059 * ((int[])cache[0])[2]) * 506802787;
            cacheBuffers = cache;
        }
    }

    /**
     * Converts the position exactly as placeShadow does and passes it to EntityLayers.remove; it
     * has no effect without the shadow cache or with a null shadow. The two conversions must stay
     * identical for a removal to address the cells the matching placement used.
     */
    @Override
    final void removeShadow(Matrix shadow, int x, int y, int z, int level, boolean flag)
    {
        if(cacheBuffers != null && shadow != null)
        {
            int sampleX = x - (y * (((int[])context[0])[1] * 713654631) >> 8) >> ((int[])context[0])[17] * -2022963255;
            int sampleY = z - (y * (((int[])context[0])[12] * -1992387047) >> 8) >> ((int[])context[0])[17] * -2022963255;
            EntityLayers.remove(sampleY, (byte)106, sampleX, shadow, cacheBuffers);
        }
    }

    /**
     * Turns the recorded tiles into GPU data and must run after every addTile call and before
     * drawing. It blurs the shade grid and gives each batch a colour stream. Then, for every
     * corner, it computes position, normal, shade and colour, reuses a vertex when a cell-aligned
     * corner with the same colours was already written, and records per-tile indices. After that
     * it assigns vertices and triangles to batches, uploads the vertex buffer, sorts batches by
     * timestamp, builds the shadow chunks and releases the build arrays.
     */
    @Override
    final void finish()
    {
        // With totalVertices 0, all building is skipped, batches stays null and the shadow cache
        // is dropped; the cleanup at the end runs in both cases.
        if(totalVertices > 0)
        {
            // Blurred copy of the shade grid
            byte[][] shades = new byte[tileCountX * 798441311 + 1][tileCountY * -1072218497 + 1];
            // Weights are 1/4 for the -x and -y neighbours, 1/8 for +x and +y, and 1/2 for the
            // centre, summing to 1.25. All five at 40 give 10+5+10+5+20 = 50. The border entries
            // of shades stay 0.
            for(int sx = 1; sx < tileCountX * 798441311; sx++)
            {
                for(int sy = 1; sy < tileCountY * -1072218497; sy++)
                {
                    shades[sx][sy] = (byte)((shadeGrid[sx - 1][sy] >> 2) + (shadeGrid[sx + 1][sy] >> 3) + (shadeGrid[sx][sy - 1] >> 2) + (shadeGrid[sx][sy + 1] >> 3) + (shadeGrid[sx][sy] >> 1));
                }
            }
            // Batches are copied out before buildCache is released. Each gets a heap buffer of 4
            // bytes per vertex for totalVertices vertices, enough because vertex indices stay
            // below vertexCount, which never exceeds totalVertices.
            batches = new BaseSequence[buildCache.size()];
            buildCache.copyTo(batches);
            Object[] batch;
            for(int batchIndex = 0; batchIndex < batches.length; batchIndex++)
            {
                ObjectArrayHolder node = (ObjectArrayHolder)batches[batchIndex];
                batch = node == null ? null : node.values;
                batch[6] = ((NativeHeap)((Object[])batch[9])[54]).a(totalVertices * 4, true);
                batch[4] = new Stream((Buffer)batch[6]);
            }
            // Vertex layout: 12 bytes of position, 4 colour bytes and two 4-byte texture floats
            // make 24. tileExtras adds a third texture float (28) and normals add 12, matching the
            // attribute offsets set after the upload.
            int stride = 24;
            if(tileExtras != null) stride += 4;
            if((renderFlags & 7) != 0) stride += 12;
            NativeHeapBuffer buffer = ((NativeHeap)context[54]).a(totalVertices * stride, false);
            Stream stream = new Stream(buffer);
            // For each vertex, the batch with the smallest timestamp among the coloured corners
            // that share it; colourless vertices stay null.
            Object[][] vertexMaterials = new Object[totalVertices][];
            // The share cache starts at a quarter of the vertex total as reduced by DivideHelper,
            // and at least 1.
            int capacity = DivideHelper.reduce(totalVertices / 4, -10632);
            if(capacity < 1) capacity = 1;
            IntObjectMap vertexCache = new IntObjectMap(capacity);
            Object[][] uniqueMaterials = new Object[maxVertices][];
            for(int tileX = 0; tileX < tileCountX * 798441311; tileX++)
            {
                for(int tileY = 0; tileY < tileCountY * -1072218497; tileY++)
                {
                    // Only tiles with a colour array are built; the others keep a null tileIndices
                    // entry and draw nothing.
                    if(tileColors[tileX][tileY] != null)
                    {
                        Object[][] materials = tileBatches[tileX][tileY];
                        int[] xs = tileXs[tileX][tileY];
                        int[] ys = tileYs[tileX][tileY];
                        int[] layers = tileLayers[tileX][tileY];
                        int[] colors = tileColors[tileX][tileY];
                        int[] heightOffsets = tileHeightOffsets != null ? tileHeightOffsets[tileX][tileY] : null;
                        int[] extras = tileExtras != null ? tileExtras[tileX][tileY] : null;
                        // Without layer colours, each corner's layer colour equals its colour, so
                        // the vertex colour below is the plain colour.
                        if(layers == null) layers = colors;
                        // Normals and shades at the tile's four grid corners: 0 at (x, y), 1 at
                        // (x, y+1), 2 at (x+1, y+1) and 3 at (x+1, y).
                        float n0x = normalX[tileX][tileY];
                        float n0y = normalY[tileX][tileY];
                        float n0z = normalZ[tileX][tileY];
                        float n1x = normalX[tileX][tileY + 1];
                        float n1y = normalY[tileX][tileY + 1];
                        float n1z = normalZ[tileX][tileY + 1];
                        float n2x = normalX[tileX + 1][tileY + 1];
                        float n2y = normalY[tileX + 1][tileY + 1];
                        float n2z = normalZ[tileX + 1][tileY + 1];
                        float n3x = normalX[tileX + 1][tileY];
                        float n3y = normalY[tileX + 1][tileY];
                        float n3z = normalZ[tileX + 1][tileY];
                        int s0 = shades[tileX][tileY] & 0xff;
                        int s1 = shades[tileX][tileY + 1] & 0xff;
                        int s2 = shades[tileX + 1][tileY + 1] & 0xff;
                        int s3 = shades[tileX + 1][tileY] & 0xff;
                        // totalMatches is bounded by colors.length, which maxVertices covers.
                        int totalMatches = 0;
                        // Collect the distinct materials used by this tile
                        for(int m = 0; m < colors.length; m++)
                        {
                            Object[] mat = materials[m];
                            boolean found = false;
                            for(int match = 0; match < totalMatches; match++)
                            {
                                if(uniqueMaterials[match] == mat)
                                {
                                    found = true;
                                    break;
                                }
                            }

                            if(!found)
                            {
                                uniqueMaterials[totalMatches] = mat;
                                totalMatches++;
                            }
                        }

                        // One index per corner, stored at the flat cell position the draw methods
                        // use.
                        short[] tile = tileIndices[tileY * (tileCountX * 798441311) + tileX] = new short[colors.length];
                        for(int v = 0; v < colors.length; v++)
                        {
                            // World position is the tile origin tile << shift plus the corner
                            // offset; cellX and cellY choose the share cell.
                            int vx = (tileX << tileShift * -1589066315) + xs[v];
                            int vy = (tileY << tileShift * -1589066315) + ys[v];
                            int cellX = vx >> cellShift;
                            int cellY = vy >> cellShift;
                            int color = colors[v];
                            int layerColor = layers[v];
                            int heightOffset = heightOffsets != null ? heightOffsets[v] : 0;
                            // Corners can share a vertex only when the layer colour, the colour
                            // and both cell coordinates all match.
                            long key = (long)layerColor << 48 | (long)color << 32 | cellX << 16 | cellY;
                            int rgb = 0;
                            float brightness = 1.0F;
                            float vnx;
                            float vny;
                            float vnz;
                            int shade;
                            // A corner lying exactly on a tile corner takes that corner's normal
                            // and shade; any other corner is blended bilinearly below.
                            if(xs[v] == 0 && ys[v] == 0)
                            {
                                vnx = n0x;
                                vny = n0y;
                                vnz = n0z;
                                shade = 74 - s0;
                            }
                            else if(xs[v] == 0 && ys[v] == tileSize * 1482944659)
                            {
                                vnx = n1x;
                                vny = n1y;
                                vnz = n1z;
                                shade = 74 - s1;
                            }
                            else if(xs[v] == tileSize * 1482944659 && ys[v] == tileSize * 1482944659)
                            {
                                vnx = n2x;
                                vny = n2y;
                                vnz = n2z;
                                shade = 74 - s2;
                            }
                            else if(xs[v] == tileSize * 1482944659 && ys[v] == 0)
                            {
                                vnx = n3x;
                                vny = n3y;
                                vnz = n3z;
                                shade = 74 - s3;
                            }
                            else
                            {
                                // The blend runs along x on both edges and then along y. Shade
                                // uses integer steps with the tile shift: with s0 10, s3 30, s1
                                // and s2 10, and a corner at half of 1 << shift in x and 0 in y,
                                // edge0 is 20 and shade is 74 - 20 = 54.
                                float u = (float)xs[v] / (tileSize * 1482944659);
                                float v0 = (float)ys[v] / (tileSize * 1482944659);
                                float v1x = n0x + (n3x - n0x) * u;
                                float v1y = n0y + (n3y - n0y) * u;
                                float v1z = n0z + (n3z - n0z) * u;
                                float v2x = n1x + (n2x - n1x) * u;
                                float v2y = n1y + (n2y - n1y) * u;
                                float v2z = n1z + (n2z - n1z) * u;
                                vnx = v1x + (v2x - v1x) * v0;
                                vny = v1y + (v2y - v1y) * v0;
                                vnz = v1z + (v2z - v1z) * v0;
                                int edge0 = s0 + ((s3 - s0) * xs[v] >> tileShift * -1589066315);
                                int edge1 = s1 + ((s2 - s1) * xs[v] >> tileShift * -1589066315);
                                int blended = edge0 + ((edge1 - edge0) * ys[v] >> tileShift * -1589066315);
                                shade = 74 - blended;
                            }

                            // A color of -1 leaves rgb 0 and brightness 1, and keeps the vertex
                            // out of vertexMaterials.
                            if(color != -1)
                            {
                                // Lightness is the low 7 colour bits scaled by shade/128 and
                                // clamped to 2..126, then recombined with the upper bits to index
                                // the HSL table; low bits 64 with shade 64 give 32.
                                int lightness = (color & 0x7f) * shade >> 7;
                                if(lightness < 2) lightness = 2;
                                else if(lightness > 126) lightness = 126;

                                rgb = ColorTable.hslToRgb[color & 0xff80 | lightness];
                                // Baked lighting applies only without normals: brightness =
                                // context[47][17] + dot times [5] when dot > 0, or times [14]
                                // otherwise. dot is the normal against the three floats in
                                // context[52].
                                if((renderFlags & 7) == 0)
                                {
                                    float dot = ((float[])context[52])[0] * vnx + ((float[])context[52])[1] * vny + ((float[])context[52])[2] * vnz;
                                    brightness = ((float[])context[47])[17] + dot * (dot > 0.0F ? ((float[])context[47])[5] : ((float[])context[47])[14]);
                                }
                            }

                            BaseSequence cachedEntry = null;
                            // Vertices on cell corners may be shared
                            if((vx & cellMask - 1) == 0 && (vy & cellMask - 1) == 0) cachedEntry = vertexCache.find(key);

                            int index;
                            // A new vertex is written. With a distinct layer colour, its colour
                            // follows the same lightness rule and, without normals, each channel
                            // is scaled by brightness and clamped to 0..255; otherwise it takes
                            // rgb.
                            if(cachedEntry == null)
                            {
                                int vertexRgb;
                                if(layerColor != color)
                                {
                                    int lightness = (layerColor & 0x7f) * shade >> 7;
                                    if(lightness < 2) lightness = 2;
                                    else if(lightness > 126) lightness = 126;

                                    vertexRgb = ColorTable.hslToRgb[layerColor & 0xff80 | lightness];
                                    if((renderFlags & 7) == 0)
                                    {
                                        float dot = ((float[])context[52])[0] * vnx + ((float[])context[52])[1] * vny + ((float[])context[52])[2] * vnz;
                                        float factor = ((float[])context[47])[17] + dot * (dot > 0.0F ? ((float[])context[47])[5] : ((float[])context[47])[14]);
                                        int red = vertexRgb >> 16 & 0xff;
                                        int green = vertexRgb >> 8 & 0xff;
                                        int blue = vertexRgb & 0xff;
                                        int scaledRed = (int)(red * factor);
                                        if(scaledRed < 0) scaledRed = 0;
                                        else if(scaledRed > 255) scaledRed = 255;

                                        int scaledGreen = (int)(green * factor);
                                        if(scaledGreen < 0) scaledGreen = 0;
                                        else if(scaledGreen > 255) scaledGreen = 255;

                                        int scaledBlue = (int)(blue * factor);
                                        if(scaledBlue < 0) scaledBlue = 0;
                                        else if(scaledBlue > 255) scaledBlue = 255;

                                        vertexRgb = scaledRed << 16 | scaledGreen << 8 | scaledBlue;
                                    }
                                }
                                else vertexRgb = rgb;

                                // The same values go through different Stream methods depending on
                                // flag 26 of context[42]. The order must match the stride and
                                // attribute offsets: x, sampled height plus offset, y, four colour
                                // bytes ending with -1, vx and vy again as texture coordinates,
                                // the optional extra, then the normal.
                                if(((boolean[])context[42])[26])
                                {
                                    stream.b((float)vx);
                                    stream.b((float)(sampleHeight(vy, vx, -12251) + heightOffset));
                                    stream.b((float)vy);
                                    stream.d((byte)(vertexRgb >> 16));
                                    stream.d((byte)(vertexRgb >> 8));
                                    stream.d((byte)vertexRgb);
                                    stream.d(-1);
                                    stream.b((float)vx);
                                    stream.b((float)vy);
                                    if(tileExtras != null) stream.b(extras != null ? extras[v] - 1 : 0.0F);
                                    if((renderFlags & 7) != 0)
                                    {
                                        stream.b(vnx);
                                        stream.b(vny);
                                        stream.b(vnz);
                                    }
                                }
                                else
                                {
                                    stream.a((float)vx);
                                    stream.a((float)(sampleHeight(vy, vx, -12251) + heightOffset));
                                    stream.a((float)vy);
                                    stream.d((byte)(vertexRgb >> 16));
                                    stream.d((byte)(vertexRgb >> 8));
                                    stream.d((byte)vertexRgb);
                                    stream.d(-1);

                                    stream.a((float)vx);
                                    stream.a((float)vy);
                                    if(tileExtras != null) stream.a(extras != null ? extras[v] - 1 : 0.0F);
                                    if((renderFlags & 7) != 0)
                                    {
                                        stream.a(vnx);
                                        stream.a(vny);
                                        stream.a(vnz);
                                    }
                                }

                                // Only new vertices take an index; the short keeps 16 bits and is
                                // read back unsigned.
                                index = vertexCount++;
                                tile[v] = (short)index;
                                if(color != -1) vertexMaterials[index] = materials[v];

                                // Every new vertex is inserted, but only cell-aligned corners ever
                                // look the cache up.
                                vertexCache.insert(new VertexEntry(tile[v]), key);
                            }
                            else
                            {
                                // For a reused vertex, the batch with the smaller timestamp
                                // replaces the recorded one.
                                tile[v] = ((VertexEntry)cachedEntry).index;
                                index = tile[v] & 0xffff;
                                if(color != -1 && ((BaseSequence)materials[v][10]).timestamp < ((BaseSequence)vertexMaterials[index][10]).timestamp) vertexMaterials[index] = materials[v];
                            }

                            // The vertex colour is written into the stream of every distinct batch
                            // this tile uses, at byte 4*index; a shared vertex is rewritten by
                            // each later tile that reuses it.
                            for(int matchIndex = 0; matchIndex < totalMatches; matchIndex++)
                            {
                                Object[] material = uniqueMaterials[matchIndex];
                                int materialRgb = rgb;
                                // 0 != ~id means the texture id is not -1; untextured batches keep
                                // the plain colour.
                                if(0 != ~(((int[])material[0])[0] * -1299659331))
                                {
                                    Object[] info = ((Sink)(null == material[9] ? null : ((Object[])material[9])[51])).textureSource.readObject(((int[])material[0])[0] * -1299659331, 109);
                                    int blend = ((byte[])info[2])[1] & 0xff;
                                    // When the blend byte is non-zero and the first byte is not 4,
                                    // the colour is mixed toward a grey made from shade.
                                    // shade*131586 sets every channel to 2*shade (shade 100 gives
                                    // 200 each); shade above 127 gives white and negative shade
                                    // gives black.
                                    if(0 != blend && 4 != ((byte[])info[2])[0])
                                    {
                                        int shadeRgb;
                                        if(shade >= 0)
                                        {
                                            if(shade <= 127) shadeRgb = shade * 131586;
                                            else shadeRgb = 16777215;
                                        }
                                        else shadeRgb = 0;

                                        // Per-channel mix with weight blend for the grey and
                                        // 256-blend for the colour, with red and blue computed in
                                        // one multiply. For example, blend 64 with grey channel
                                        // 200 and colour channel 100 gives (64*200 + 192*100) >> 8
                                        // = 125. Java uses only the low 5 bits of a shift
                                        // distance, so this shift is >> 8.
                                        if(blend != 256)
                                        {
                                            int inverse = -blend + 256;
                                            materialRgb = (0xff0000 & (0xff00 & shadeRgb) * blend + inverse * (materialRgb & 0xff00)) + (~0xff00ff & (0xff00ff & materialRgb) * inverse + blend * (shadeRgb & 0xff00ff)) >> -1672574264;
                                        }
                                        else materialRgb = shadeRgb;
                                    }

                                    // A non-zero boost byte scales each channel by
                                    // (boost+256)/256, capped at 255: boost 64 turns 200 into 250
                                    // and 240 into 255. The shift distances here act as 16 and 8.
                                    int boost = 0xff & ((byte[])info[2])[5];
                                    if(-1 != ~boost)
                                    {
                                        boost += 256;
                                        int red = boost * (materialRgb >> 681154512 & 0xff);
                                        if(red > 65535) red = 65535;

                                        int green = ((0xff00 & materialRgb) >> 1674297384) * boost;
                                        if(65535 < green) green = 65535;

                                        int blue = boost * (0xff & materialRgb);
                                        if(blue > 65535) blue = 65535;

                                        materialRgb = (0xff00 & green) + ((red << -1089403288 & 0xff0007) - -(blue >> 849294568));
                                    }
                                }

                                // Brightness then scales each channel with clamping to 0..255;
                                // after masking and shifting (distances 16 and 8), red, green and
                                // blue are bits 16-23, 8-15 and 0-7.
                                if(1.0F != brightness)
                                {
                                    int red = (materialRgb & 0xffacb1) >> -228736560;
                                    int green = (materialRgb & 0xffa1) >> -1245974168;
                                    int blue = materialRgb & 0xff;
                                    int scaledRed = (int)(red * brightness);
                                    int scaledGreen = (int)(green * brightness);
                                    if(~scaledRed <= -1)
                                    {
                                        if(~scaledRed < -256) scaledRed = 255;
                                    }
                                    else scaledRed = 0;

                                    if(null != material && 3 == material.length) addOverlay((Object[])normalAttrib[1], null);
                                    if(-1 >= ~scaledGreen)
                                    {
                                        if(~scaledGreen < -256) scaledGreen = 255;
                                    }
                                    else scaledGreen = 0;

                                    int scaledBlue = (int)(blue * brightness);
                                    if(0 <= scaledBlue)
                                    {
                                        if(255 < scaledBlue) scaledBlue = 255;
                                    }
                                    else scaledBlue = 0;

                                    materialRgb = scaledBlue | (scaledRed << 1343434128 | scaledGreen << -109233176);
                                }

                                ((Stream)material[4]).b(4 * index);
                                ((Stream)material[4]).d((byte)(materialRgb >> 457447952));
                                ((Stream)material[4]).d((byte)(materialRgb >> 1456719688));
                                ((Stream)material[4]).d((byte)materialRgb);
                            }

                            // drawCount counts every corner, shared or not, which equals the total
                            // length of the tileIndices entries.
                            drawCount++;
                        }
                    }
                }
            }
            // Registers each coloured vertex with its winning batch.
            for(int index = 0; index < vertexCount; index++)
            {
                Object[] material = vertexMaterials[index];
                if(material != null) CacheSync.assignVertex(1, material, index);
            }
            // For each triangle, every corner batch receives the triangle through
            // TriangleAssigner. The smallest-timestamp batch among them then takes all three
            // vertices and the triangle. p/3 - 1 is the triangle number after p has moved past it,
            // for example 0 for the first.
            for(int tileX = 0; tileX < tileCountX * 798441311; tileX++)
            {
                for(int tileY = 0; tileY < tileCountY * -1072218497; tileY++)
                {
                    short[] tile = tileIndices[tileY * (tileCountX * 798441311) + tileX];
                    if(tile != null)
                    {
                        for(int p = 0; p < tile.length;)
                        {
                            int a = tile[p++] & 0xffff;
                            int b = tile[p++] & 0xffff;
                            int c = tile[p++] & 0xffff;
                            Object[] ma = vertexMaterials[a];
                            Object[] mb = vertexMaterials[b];
                            Object[] mc = vertexMaterials[c];
                            Object[] match = null;
                            if(ma != null)
                            {
                                TriangleAssigner.assign(p / 3 - 1, tileX, ma, tileY, 7);
                                match = ma;
                            }

                            if(mb != null)
                            {
                                TriangleAssigner.assign(p / 3 - 1, tileX, mb, tileY, 7);
                                if(match == null || ((BaseSequence)mb[10]).timestamp < ((BaseSequence)match[10]).timestamp) match = mb;
                            }

                            if(mc != null)
                            {
                                TriangleAssigner.assign(p / 3 - 1, tileX, mc, tileY, 7);
                                if(match == null || ((BaseSequence)mc[10]).timestamp < ((BaseSequence)match[10]).timestamp) match = mc;
                            }

                            if(match != null)
                            {
                                if(ma != null) CacheSync.assignVertex(1, match, a);
                                if(mb != null) CacheSync.assignVertex(1, match, b);
                                if(mc != null) CacheSync.assignVertex(1, match, c);
                                TriangleAssigner.assign(p / 3 - 1, tileX, match, tileY, 7);
                            }
                        }
                    }
                }
            }
            stream.b();
            // The vertex data is uploaded with the stride computed above. The attributes then
            // describe it: 3 floats of position at 0, 4 colour bytes at 12, 2 or 3 texture floats
            // at 16, and 3 normal floats right after those.
            vertexBuffer = VertexUploader.upload(stride, stream.a(), buffer, (byte)-16, context, false);
            if(vertexBuffer != null && vertexBuffer.length == 6) buffer.c();
            positionAttrib = AttribBinder.create(false, 5126, 0, vertexBuffer, 3, new Object[3]);
            colorAttrib = AttribBinder.create(false, 5121, 12, vertexBuffer, 4, new Object[3]);
            int normalOffset;
            if(tileExtras != null)
            {
                texCoordAttrib = AttribBinder.create(false, 5126, 16, vertexBuffer, 3, new Object[3]);
                normalOffset = 28;
            }
            else
            {
                texCoordAttrib = AttribBinder.create(false, 5126, 16, vertexBuffer, 2, new Object[3]);
                normalOffset = 24;
            }
            if((renderFlags & 7) != 0) normalAttrib = AttribBinder.create(false, 5126, normalOffset, vertexBuffer, 3, new Object[3]);
            // Batch timestamps are collected and passed with the array to BatchSorter;
            // Checksum.update receives each batch together with the final vertex count.
            long[] timestamps = new long[batches.length];
            for(int batchId = 0; batchId < batches.length; batchId++)
            {
                ObjectArrayHolder node = (ObjectArrayHolder)batches[batchId];
                batch = node == null ? null : node.values;
                timestamps[batchId] = ((BaseSequence)(batch == null ? null : batch[10])).timestamp;
                Checksum.update(22411, batch, vertexCount);
            }
            BatchSorter.sort((byte)117, batches, timestamps);
            // Shadow chunks: cache[3] is a column-by-row grid built by ChunkBuilder, with each
            // chunk given an origin of 1 + 128 times its index on each axis. The grid size comes
            // from cache[0] fields 3 and 0.
            if(cacheBuffers != null)
            {
                Object[] cache = cacheBuffers;
                cache[3] = new Object[-2042437813 * ((int[])cache[0])[3]][-648663319 * ((int[])cache[0])[0]][];
                for(int row = 0; ~row > ~(((int[])cache[0])[0] * -648663319); row++)
                {
                    for(int column = 0; ((int[])cache[0])[3] * -2042437813 > column; column++)
                    {
                        ((Object[][][])cache[3])[column][row] = ChunkBuilder.build(column, (TerrainRenderer)cache[2], cache, new Object[7], -107, row, 1 + row * 128, column * 128 - -1, (Object[])cache[4], -928929059 * ((int[])cache[0])[2]);
                    }
                }

                if(cache != null && ~cache.length == -29 && cache[8].equals(1)) ((int[])cacheBuffers[1])[10] = ((int[])context[18])[0];
            }
        }
        else cacheBuffers = null;
        // tileXs, tileYs and tileColors are kept only with flag bit 2; createShadow and
        // addOverlay read them later.
        if((flags & 2) == 0)
        {
            tileYs = (int[][][])null;
            tileXs = (int[][][])null;
            tileColors = (int[][][])null;
        }
        // Build-only arrays are released whatever the flags are.
        tileExtras = (int[][][])null;
        tileLayers = (int[][][])null;
        tileHeightOffsets = (int[][][])null;
        tileBatches = (Object[][][][])null;
        shadeGrid = (byte[][])null;
        buildCache = null;
        normalZ = (float[][])null;
        normalY = (float[][])null;
        normalX = (float[][])null;
    }

    /**
     * Uses the same position conversion as placeShadow and returns ClearanceCheck's result; it
     * returns false without the shadow cache or a shadow.
     */
    @Override
    final boolean canPlaceShadow(Matrix shadow, int x, int y, int z, int level, boolean flag)
    {
        if(cacheBuffers != null && shadow != null)
        {
            int sampleX = x - (y * (((int[])context[0])[1] * 713654631) >> 8) >> ((int[])context[0])[17] * -2022963255;
            int sampleY = z - (y * (((int[])context[0])[12] * -1992387047) >> 8) >> ((int[])context[0])[17] * -2022963255;
            return ClearanceCheck.check(shadow, cacheBuffers, sampleY, 119, sampleX);
        }
        else return false;
    }

    /**
     * Keeps the largest level seen per grid point, compared unsigned: 30 then 50 stores 50, and a
     * later 20 is ignored. shadeGrid exists only until finish releases it.
     */
    @Override
    final void raiseShade(int tileX, int tileY, int level)
    {
        int current = shadeGrid[tileX][tileY] & 0xff;
        if(current < level) shadeGrid[tileX][tileY] = (byte)level;
    }

    /**
     * Builds an overlay region around the light and queues it on dirtyQueue for drawTiles. highlights
     * holds one code per tile of the region, row by row: 0 skips the tile, 1 copies its own
     * triangles whose three corner colours are not -1, and 2 to 5 each emit one fixed triangle
     * over half the tile. Reads tileColors and tileXs, so flag bit 2 must be set if this
     * runs after finish.
     */
    @Override
    final void addOverlay(Object[] light, int[] highlights)
    {
        LinkedQueue queue = dirtyQueue;
        Object[] dirtyRegion = new Object[15];
        Object[] ctx = context;
        Object[] region = dirtyRegion;
        StateInit.init(region, 21590);
        ObjectArrayHolder bucket = new ObjectArrayHolder(region);
        region[1] = light;
        region[3] = bucket;
        region[10] = this;
        region[4] = ctx;
        // edge is half the tile size expression, since the shift distance acts as 1. The region
        // reaches size (overlay size minus that half tile) around the overlay's x and z, converted
        // to tiles by the tile shift. region[14] holds the bounds: [0] min x, [4] max x, [2] min
        // y, [1] max y.
        int edge = tileSize * 1482944659 >> -835012991;
        int size = OverlaySize.get((Object[])region[1], 29702) - edge;
        ((int[])region[14])[0] = -757747229 * (-size + OverlayX.get((byte)-80, (Object[])region[1]) >> -1589066315 * tileShift);
        ((int[])region[14])[4] = (size + OverlayX.get((byte)-95, (Object[])region[1]) >> -1589066315 * tileShift) * 900684919;
        ((int[])region[14])[2] = -797885175 * (OverlayZ.get(3, (Object[])region[1]) - size >> tileShift * -1589066315);
        ((int[])region[14])[1] = -1001305525 * (OverlayZ.get(3, (Object[])region[1]) - -size >> -1589066315 * tileShift);
        // xs and ys count the region's tiles in each direction; the normal grids get one more
        // point each way.
        int xs = -(((int[])region[14])[0] * 1415781323) + ((int[])region[14])[4] * 1569930567 - -1;
        int ys = -1678397597 * ((int[])region[14])[1] + (-(-324968135 * ((int[])region[14])[2]) - -1);
        region[5] = new float[xs + 1][1 + ys];
        region[2] = new float[1 + xs][1 + ys];
        region[8] = new float[1 + xs][ys + 1];
        // Normals are computed only for points strictly inside the map (gy above 0 and below the
        // last row, likewise gx); the rest stay 0. The vector (dx, -256, dz) is normalized, with
        // 65536 being 256 squared.
        for(int y = 0; ys >= y; y++)
        {
            int gy = -324968135 * ((int[])region[14])[2] + y;
            if(~gy < -1 && ~(-1072218497 * ((HeightLayer)region[10]).tileCountY - 1) < ~gy)
            {
                if(null != region && ~region.length == -5) draw(63, -109, -34, (boolean[][])texCoordAttrib[0], false, 82);
                for(int x = 0; xs >= x; x++)
                {
                    int gx = ((int[])region[14])[0] * 1415781323 + x;
                    if(-1 > ~gx && -1 + 798441311 * ((HeightLayer)region[10]).tileCountX > gx)
                    {
                        int dx = getHeight(-8255, gx - -1, gy) + -getHeight(-8255, gx - 1, gy);
                        int dz = getHeight(-8255, gx, 1 + gy) - getHeight(-8255, gx, gy - 1);
                        float n = (float)(1.0 / Math.sqrt(65536 + (dx * dx + dz * dz)));
                        ((float[][])region[5])[x][y] = n * dx;
                        ((float[][])region[8])[x][y] = -256.0F * n;
                        ((float[][])region[2])[x][y] = n * dz;
                    }
                }
            }
        }
        // The first pass counts triangles in region[14][3], reading highlights in the row-major
        // order the second pass also uses. Rows outside the map skip a whole row of codes, so
        // cursor stays aligned.
        int cursor = 0;
        for(int i0 = -324968135 * ((int[])region[14])[2]; i0 <= -1678397597 * ((int[])region[14])[1]; i0++)
        {
            if(i0 >= 0 && ~(tileCountY * -1072218497) < ~i0)
            {
                for(int i1 = ((int[])region[14])[0] * 1415781323; ((int[])region[14])[4] * 1569930567 >= i1; i1++)
                {
                    if(0 <= i1 && i1 < 798441311 * tileCountX)
                    {
                        int highlight = highlights[cursor];
                        int[] colors = tileColors[i1][i0];
                        if(colors != null && -1 != ~highlight)
                        {
                            // ~highlight != -2 means the code is not 1; any other non-zero code
                            // counts one triangle.
                            if(-2 != ~highlight) ((int[])region[14])[3] += 517229921;
                            else
                            {
                                if(region != null && -6 == ~region.length) raiseShade(-49, -69, 90);
                                int p = 0;
                                while(~colors.length < ~p)
                                {
                                    // Code 1 counts only triangles whose three colours are all not
                                    // -1. The non-short-circuit & makes all three p++ run, keeping
                                    // p on a triangle boundary.
                                    if(~colors[p++] != 0 & colors[p++] != -1 & -1 != colors[p++]) ((int[])region[14])[3] += 517229921;
                                }
                            }
                        }
                    }
                    cursor++;
                }
                if(ctx != null && (-27 == ~ctx.length || ctx.length == 6 && ctx[0].equals(4))) draw(-58, ((int[])vertexBuffer[8])[1], -11, (boolean[][])null, true, -93);
            }
            else cursor += -(((int[])region[14])[0] * 1415781323) + ((int[])region[14])[4] * 1569930567 + 1;
        }

        // A count of 0 leaves the region without buffers, but it is still queued.
        if(~(((int[])region[14])[3] * -220249117) >= -1)
        {
            dirtyRegion[7] = null;
            dirtyRegion[12] = null;
            dirtyRegion[11] = null;
            dirtyRegion[6] = null;
        }
        else
        {
            // Index scratch, vertex scratch and the IntObjectMap are sized from the triangle count
            // before the second pass fills them.
            dirtyRegion[13] = TriangleIndexArrays.create(((int[])region[14])[3] * -440498234, false, new Object[3]);
            dirtyRegion[9] = TriangleIndexArrays.create(770981424 * ((int[])region[14])[3], false, new Object[3]);
            dirtyRegion[0] = new IntObjectMap(Bucket.fitSize(770, ((int[])region[14])[3] * -220249117));
            // row and column give each tile's position inside the region for VertexEmitter; row
            // advances for every region row, whether inside the map or not.
            int row = 0;
            int cursor2 = 0;
            for(int tileY = ((int[])region[14])[2] * -324968135; ~(((int[])region[14])[1] * -1678397597) <= ~tileY; tileY++)
            {
                if(0 <= tileY && -1072218497 * tileCountY > tileY)
                {
                    int column = 0;
                    if(ctx != null && ctx.length == 18) removeShadow(null, ((int[])positionAttrib[10])[9], -37, 114, ((int[])colorAttrib[13])[4], false);
                    for(int tileX = 1415781323 * ((int[])region[14])[0]; ~tileX >= ~(1569930567 * ((int[])region[14])[4]); tileX++)
                    {
                        if(tileX >= 0 && tileX < tileCountX * 798441311)
                        {
                            int highlight = highlights[cursor2];
                            int[] colors = tileColors[tileX][tileY];
                            if(colors != null && -1 != ~highlight)
                            {
                                // Code 1 copies the tile's own coloured triangles: p, p+1 and p+2
                                // are tested without moving p, which then advances by 3 either
                                // way.
                                if(~highlight == -2)
                                {
                                    int[] vxs = tileXs[tileX][tileY];
                                    int[] vys = tileYs[tileX][tileY];
                                    if(region != null && (-4 == ~region.length || -3 == ~region.length && region[1].equals(1))) ((long[])cacheBuffers[2])[31] = -112L;
                                    for(int p = 0; ~colors.length < ~p;)
                                    {
                                        if(0 != ~colors[p] && -1 != colors[p - -1] && ~colors[2 + p] != 0)
                                        {
                                            VertexEmitter.emit(vxs[p], tileY, row, -8745, region, vys[p], tileX, column);
                                            p++;
                                            VertexEmitter.emit(vxs[p], tileY, row, -8745, region, vys[p], tileX, column);
                                            p++;
                                            VertexEmitter.emit(vxs[p], tileY, row, -8745, region, vys[p], tileX, column);
                                            p++;
                                        }
                                        else p += 3;
                                    }
                                }
                                else if(highlight != 3)
                                {
                                    // Codes 2 to 5 each emit one triangle with corners at offsets
                                    // 0 and T (the tile size expression), where VertexEmitter's
                                    // first argument is x and its sixth is y. Code 2 gives
                                    // (T,0),(T,T),(0,0); 3 gives (0,0),(T,0),(0,T); 4 gives
                                    // (0,T),(0,0),(T,T); 5 gives (T,T),(0,T),(T,0). Other codes
                                    // emit nothing.
                                    if(highlight != 2)
                                    {
                                        if(highlight != 5)
                                        {
                                            if(-5 == ~highlight)
                                            {
                                                VertexEmitter.emit(0, tileY, row, -8745, region, tileSize * 1482944659, tileX, column);
                                                VertexEmitter.emit(0, tileY, row, -8745, region, 0, tileX, column);
                                                VertexEmitter.emit(1482944659 * tileSize, tileY, row, -8745, region, 1482944659 * tileSize, tileX, column);
                                            }
                                        }
                                        else
                                        {
                                            VertexEmitter.emit(1482944659 * tileSize, tileY, row, -8745, region, 1482944659 * tileSize, tileX, column);
                                            VertexEmitter.emit(0, tileY, row, -8745, region, 1482944659 * tileSize, tileX, column);
                                            VertexEmitter.emit(tileSize * 1482944659, tileY, row, -8745, region, 0, tileX, column);
                                        }
                                    }
                                    else
                                    {
                                        VertexEmitter.emit(tileSize * 1482944659, tileY, row, -8745, region, 0, tileX, column);
                                        VertexEmitter.emit(1482944659 * tileSize, tileY, row, -8745, region, tileSize * 1482944659, tileX, column);
                                        VertexEmitter.emit(0, tileY, row, -8745, region, 0, tileX, column);
                                    }
                                }
                                else
                                {
                                    VertexEmitter.emit(0, tileY, row, -8745, region, 0, tileX, column);
                                    VertexEmitter.emit(tileSize * 1482944659, tileY, row, -8745, region, 0, tileX, column);
                                    VertexEmitter.emit(0, tileY, row, -8745, region, tileSize * 1482944659, tileX, column);
                                }
                            }
                        }

                        cursor2++;
                        column++;
                    }
                }
                else cursor2 += -(((int[])region[14])[0] * 1415781323) + 1569930567 * ((int[])region[14])[4] + 1;
                row++;
            }
            // The filled scratch is uploaded: an index buffer from [13], and a vertex buffer from
            // [9] with 16 passed to BufferBinder. It is described as 3 position floats at offset 0
            // and 4 colour bytes at 12.
            dirtyRegion[12] = BufferAllocator.createIndexBuffer((byte[])((Object[])dirtyRegion[13])[1], 5123, -661522447 * ((int[])((Object[])dirtyRegion[13])[0])[0], new Object[1], (byte)9, (Object[])dirtyRegion[4]);
            dirtyRegion[7] = BufferBinder.create(false, (byte[])((Object[])dirtyRegion[9])[1], (byte)120, (Object[])dirtyRegion[4], -661522447 * ((int[])((Object[])dirtyRegion[9])[0])[0], 16);
            dirtyRegion[11] = AttribBinder.create(false, 5126, 0, (Object[])dirtyRegion[7], 3, new Object[3]);
            dirtyRegion[6] = AttribBinder.create(false, 5121, 12, (Object[])dirtyRegion[7], 4, new Object[3]);
            if(ctx != null && (-3 == ~ctx.length || 5 == ctx.length || ctx.length == 21)) finish();
        }

        // Scratch slots are cleared before queuing, so the queued region keeps only the uploaded
        // buffers, the attributes and the fields set at the start.
        dirtyRegion[13] = null;
        dirtyRegion[9] = null;
        if(null != dirtyRegion && ~dirtyRegion.length == -2) finish();
        dirtyRegion[8] = null;
        Object[] regionBucket = dirtyRegion;
        dirtyRegion[2] = null;
        dirtyRegion[0] = null;
        dirtyRegion[5] = null;
        // The queue carries the holder that wraps the region array, and drawTiles unwraps it
        // again.
        queue.addLast((BaseSequence)regionBucket[3]);
    }

    /**
     * Per-frame textured draw, batch by batch, of the tiles within radius of (tileX, tileY) that
     * visibleTiles marks, followed by queued overlays and the shadow cache. visibleTiles is
     * indexed from the unclamped corner (tileX - radius, tileY - radius). Nothing happens before
     * finish has set batches.
     */
    private final void drawTiles(int tileX, int tileY, int radius, boolean[][] visibleTiles, boolean flag, int mode)
    {
        if(batches != null)
        {
            // context[6] holds up to (2*radius+1)^2 visible cell indices, so radius 2 needs 25.
            int diameter = radius + radius + 1;
            int area = diameter * diameter;
            if(((int[])context[6]).length < area) context[6] = new int[area];
            if(((byte[])((Object[])context[43])[1]).length < drawCount * 2) context[43] = TriangleIndexArrays.create(drawCount * 2, false, new Object[3]);
            // Bounds are clamped to the map, but x0b and y0b keep the unclamped corner for
            // indexing visibleTiles. For example, tileX 2 with radius 5 starts at x 0, which reads
            // visibleTiles[3].
            int x0 = tileX - radius;
            int x0b = x0;
            if(x0 < 0) x0 = 0;
            int y0 = tileY - radius;
            int y0b = y0;
            if(y0 < 0) y0 = 0;
            int x1 = tileX + radius;
            if(x1 > tileCountX * 798441311 - 1) x1 = tileCountX * 798441311 - 1;
            int y1 = tileY + radius;
            if(y1 > tileCountY * -1072218497 - 1) y1 = tileCountY * -1072218497 - 1;
            int rv = 0;
            int[] visible = (int[])context[6];
            for(int x = x0; x <= x1; x++)
            {
                boolean[] column = visibleTiles[x - x0b];
                for(int y = y0; y <= y1; y++) if(column[y - y0b]) visible[rv++] = y * (tileCountX * 798441311) + x;
            }

            ResetState.apply((byte)-97, context);
            // The DepthState argument follows the normal flags, as in renderToTarget.
            DepthState.set((renderFlags & 7) != 0, 15, context);
            for(int n = 0; n < batches.length - 0; n++)
            {
                ObjectArrayHolder node = (ObjectArrayHolder)batches[n];
                Object[] batch = node == null ? null : node.values;
                int a = 0;
                // Every batch reuses its context's index scratch from slot 43, with the count
                // reset to 0.
                Object[] vis = (Object[])((Object[])batch[9])[43];
                ((int[])vis[0])[0] = 0;
                // The writer again follows context flag 26; both branches walk the same cells and
                // masks.
                if(!((boolean[])((Object[])batch[9])[42])[26])
                {
                    if(null != batch && batch.length == 4 && batch[0].equals(1)) ((int[])cacheBuffers[0])[30] = 103;
                    for(int id = 0; ~rv < ~id; id++)
                    {
                        int cell = visible[id];
                        // role is the batch's triangle mask for this cell: bit k set means
                        // triangle k of the cell's index list belongs to this batch. Role 5 draws
                        // triangles 0 and 2, and role 0 skips the cell.
                        int role = ((int[])batch[7])[cell];
                        short[] indexBuffer = ((TerrainRenderer)batch[5]).tileIndices[cell];
                        if(role != 0 && indexBuffer != null)
                        {
                            if(null != batch && 20 == batch.length && batch[8].equals(0)) tileBatches = (Object[][][][])positionAttrib[13];
                            int bit = 0;
                            for(int p = 0; ~p > ~indexBuffer.length;)
                            {
                                // One mask bit per triangle
                                if(-1 != ~(1 << bit++ & role))
                                {
                                    Invokable.writeIndex(0xffff & indexBuffer[p++], (byte)-69, vis);
                                    a++;
                                    Invokable.writeIndex(0xffff & indexBuffer[p++], (byte)-65, vis);
                                    a++;
                                    Invokable.writeIndex(indexBuffer[p++] & 0xffff, (byte)-43, vis);
                                    a++;
                                }
                                else p += 3;
                            }
                        }
                    }
                }
                else
                {
                    for(int id = 0; ~rv < ~id; id++)
                    {
                        int cell = visible[id];
                        short[] indexBuffer = ((TerrainRenderer)batch[5]).tileIndices[cell];
                        int role = ((int[])batch[7])[cell];
                        if(~role != -1 && null != indexBuffer)
                        {
                            if(null != vis && -13 == ~vis.length && vis[8].equals(3)) tileYs = (int[][][])null;
                            int bit = 0;
                            for(int p = 0; indexBuffer.length > p;)
                            {
                                if((1 << bit++ & role) != 0)
                                {
                                    ShortWriter.write(0, indexBuffer[p++] & 0xffff, vis);
                                    a++;
                                    ShortWriter.write(0, indexBuffer[p++] & 0xffff, vis);
                                    a++;
                                    ShortWriter.write(0, indexBuffer[p++] & 0xffff, vis);
                                    a++;
                                }
                                else p += 3;
                            }
                        }
                    }
                    if(batch != null && batch.length == 2) ((byte[])normalAttrib[4])[6] = -126;
                }
                // The batch's indices are uploaded into its own index buffer, then the renderer's
                // arrays are bound with the batch's colour array and blend and material state are
                // set. Triangles are drawn with the texture matrix (mode 5890) scaled by 1/texture
                // scale, pushed and popped so the scale does not reach the next batch.
                if(a > 0)
                {
                    IndexUploader.upload(0, (byte[])vis[1], (Object[])batch[8], -661522447 * ((int[])vis[0])[0], 5123);
                    ShaderBinder.bindVertexArrays(((TerrainRenderer)batch[5]).positionAttrib, ((TerrainRenderer)batch[5]).texCoordAttrib, (Object[])batch[2], -82, ((TerrainRenderer)batch[5]).normalAttrib, (Object[])batch[9]);
                    BlendSetup.apply(-1 != ~(7 & ((TerrainRenderer)batch[5]).renderFlags), (Object[])batch[9], ((int[])batch[0])[0] * -1299659331, ~(8 & ((TerrainRenderer)batch[5]).renderFlags) != -1, (byte)51);
                    if(((boolean[])((Object[])batch[9])[42])[27]) MaterialSetup.apply((Object[])batch[9], Integer.MAX_VALUE, (byte)65, (Object[])batch[3]);
                    OpenGL.glMatrixMode(5890);
                    OpenGL.glPushMatrix();
                    OpenGL.glScalef(1.0F / ((float[])batch[1])[0], 1.0F / ((float[])batch[1])[0], 1.0F);
                    OpenGL.glMatrixMode(5888);
                    ShaderBinder.bindVertexArrays(((TerrainRenderer)batch[5]).positionAttrib, ((TerrainRenderer)batch[5]).texCoordAttrib, (Object[])batch[2], -103, ((TerrainRenderer)batch[5]).normalAttrib, (Object[])batch[9]);
                    IndexedDraw.drawElements((Object[])batch[9], a, 4, 0, 115, (Object[])batch[8]);
                    OpenGL.glMatrixMode(5890);
                    OpenGL.glPopMatrix();
                    OpenGL.glMatrixMode(5888);
                }
            }
            // Queued overlays are drawn with blending and the texture in context[28], while
            // ViewportSetup's colour argument is 0; the calls after the loop unbind the texture
            // and restore fogColor.
            if(!dirtyQueue.isEmpty())
            {
                int fogColor = ((int[])context[0])[27] * -2098849517;
                int fogStart = ((int[])context[0])[21] * -1372976783;
                ViewportSetup.set(fogStart, 42, ((int[])context[0])[5] * 196316093, 0, context);
                DepthState.set(false, 15, context);
                AlphaState.set(context, false, -5623);
                ColorState.set(128, (byte)-102, context);
                CullState.set(context, -2, (byte)108);
                TextureBinding.bind((Object[])context[28], 119, context);
                TextureEnv.set(8448, context, -112, 7681);
                BlendFunc.set(34166, 0, 770, context, 1);
                TexEnvMode.set(34167, -31674, 770, context, 0);
                for(BaseSequence sequence = dirtyQueue.beginIteration(); sequence != null; sequence = dirtyQueue.next())
                {
                    ObjectArrayHolder bucket = (ObjectArrayHolder)sequence;
                    LayerRenderer.drawOverlay(visibleTiles, bucket == null ? null : bucket.values, radius, 102, tileY, tileX);
                }

                BlendFunc.set(5890, 0, 768, context, 1);
                TexEnvMode.set(5890, -31674, 770, context, 0);
                TextureBinding.bind(null, 39, context);
                ViewportSetup.set(fogStart, 42, ((int[])context[0])[5] * 196316093, fogColor, context);
            }
            // The shadow cache is drawn last, shifted one unit down y inside a pushed modelview
            // matrix, with only the position and texture-coordinate arrays bound.
            if(cacheBuffers != null)
            {
                OpenGL.glPushMatrix();
                OpenGL.glTranslatef(0.0F, -1.0F, 0.0F);
                ShaderBinder.bindVertexArrays(positionAttrib, texCoordAttrib, null, -83, null, context);
                LayerRenderer.drawShadows(cacheBuffers, tileX, (byte)-100, radius, tileY, flag, visibleTiles);
                OpenGL.glPopMatrix();
            }
        }
    }
}
