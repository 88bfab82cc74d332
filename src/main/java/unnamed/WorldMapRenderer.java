/*
 * Draws a tiled world map from archive data. loadWorld reads every map entry into entryCache, with
 * its point list and bounds. openArea selects one entry, sizes the per-tile grids to its bounds,
 * builds the overlay shape masks and the overlay palette, then decodes and shades the area's tiles
 * and queues one icon per object in traversal. setViewport must then set the visible tile window
 * and screen rectangle, because drawScene, traverseAll and drawPolygon all divide by that window's
 * size. All state is static, and the flat grids are indexed x + y * sizeX in area-local tiles.
 */
package unnamed;

final class WorldMapRenderer {
   static Object[] mapSceneLoader;
   static Object[] sourceData;
   static Object[] fontData;
   private static Object[] underlayLoader;
   static Object[] mapData;
   static Object[] variables;
   private static Object[] overlayLoader;
   /**
    * Map entries keyed by the file id they were read from. loadWorld clears and refills it;
    * selectEntry, getEntry, findEntry and findObjectsAt only read it.
    */
   private static IntObjectMap entryCache;
   static Object[] objectData;
   /**
    * One-element buffers, shared with sampleBuffer, that pass a tile's single object id and shape
    * byte to drawTile or drawMapScenes in the same array form as a multi-object group, without
    * allocating per tile.
    */
   private static int[] tmpIds;
   static Object[] layerData;
   /**
    * Icons waiting to be projected. openArea clears it and flushObjects fills it, placeObjects
    * appends to it, and traverseAll writes each icon's screen position into it.
    */
   static LinkedQueue traversal;
   static int jitterX;
   static float scaleFloat;
   static int jitterY;
   static float scaleY;
   /**
    * Filled overlay masks indexed [shape][rotation][pixel], each entry 0 or 1, over a shapeSize by
    * shapeSize square; drawTile indexes it with shape - 1.
    */
   static byte[][][] shapeMasks;
   /**
    * Side of each mask in pixels; drawTile skips the shaped fill when it is 0.
    */
   static int shapeSize;
   private static byte[] sampleBuffer;
   /**
    * Area width in tiles, always a multiple of 64 after openArea, so sizeX >> 6 is the exact chunk
    * count.
    */
   static int sizeX;
   /**
    * Per-tile overlay shape byte for the base layer; drawTile takes the shape from its low bits
    * with a mask and the rotation from two higher bits.
    */
   private static byte[] tileOverlayShapes;
   static int offsetY;
   static int offsetX;
   static int originY;
   /**
    * Low 16 bits of each base tile's shaded RGB colour, written by computeShading; tmpBuf holds
    * the top byte.
    */
   private static short[] heightShort;
   /**
    * First tile row of the view in area-local tiles; row clipY is drawn at the bottom of the
    * screen rectangle, and rows grow upward on screen.
    */
   static int clipY;
   private static byte[] tileLocShapes;
   private static byte[] tileOverlays;
   static int viewRight;
   static int originX;
   static int viewBottom;
   /**
    * ARGB colour per overlay id: entry i + 1 belongs to overlay definition i, and entry 0 stays 0
    * so that overlay id 0 means none.
    */
   private static int[] palette;
   static int screenH;
   /**
    * Raw underlay id per base tile, read by readTile; loadRegion nulls it once those ids have been
    * shaded.
    */
   private static byte[] tileUnderlays;
   /**
    * Tiles above the base layer, indexed [layer - 1][chunkX][chunkY] over 64-tile chunks, each a
    * list of Tile2 with chunk-relative x and y; a null list means that chunk has no upper tiles on
    * that level.
    */
   private static NodeList[][][] tileLayers;
   /**
    * Top byte of each base tile's shaded RGB colour. loadRegion reuses it as scratch for each
    * upper level before the final base-layer pass.
    */
   private static byte[] tmpBuf;
   static int screenWidth;
   static int clipX;
   static int sizeY;
   /**
    * Objects per base tile: null for none, a boxed Integer for exactly one (its shape byte in
    * tileLocShapes), or an IndexedBytes of ids and shape bytes for several.
    */
   private static Object[] tileLocs;
   // The overlay shapes, outlines over the tile's corners and edge midpoints: 0 its top left corner, 1 the middle of
   // its top edge, and so on clockwise to 7 the middle of its left edge.
   private static final int[][] shapeOutlines = {{0, 2, 6}, {0, 1, 7}, {1, 2, 4, 6, 7}, {0, 2, 3, 7}, {0, 2, 3, 6}, {0, 2, 5, 6}, {0, 1, 6}, {0, 2, 4, 7}};
   // Where those eight points lie on the tile, in halves of its side.
   private static final int[] pointColumns = {0, 1, 2, 2, 2, 1, 0, 0};
   private static final int[] pointRows = {0, 0, 0, 1, 2, 2, 2, 1};
   /**
    * Two names, each built once at class load by prepare then decode: the first names the archive
    * group that loadWorld lists, the second the file that loadRegion opens.
    */
   private static final String[] decodedStrings = new String[]{decode(prepare("")), decode(prepare(""))};

   static {
      entryCache = new IntObjectMap(16);
      // (int)(Math.random() * 11) is 0 to 10, so jitterX lies in -5..5; the same arithmetic with
      // 17 puts jitterY in -8..8.
      jitterX = (int)(Math.random() * 11.0D) - 5;
      jitterY = (int)(Math.random() * 17.0D) - 8;
      sampleBuffer = new byte[1];
      tmpIds = new int[1];
      traversal = new LinkedQueue();
   }

   /**
    * Draws the visible map with a scale derived from the viewport, starting at screen offset 0, 0
    * in fixed point.
    */
   static final void drawScene(Sink canvas) {
      int chunkSize = viewRight - clipX;
      int chunkHeight = viewBottom - clipY;
      int oldOffsetX = screenWidth - offsetX;
      int oldOffsetY = screenH - offsetY;
      // The scales are 16.16 fixed point, screen pixels per tile: a 512-pixel width over a 64-tile
      // window gives (512 << 16) / 64, which is 8 << 16, or 8 pixels per tile. A window of zero
      // tiles makes these divisions throw.
      int scaleX = (oldOffsetX << 16) / chunkSize;
      int scaleY = (oldOffsetY << 16) / chunkHeight;

      drawLayers(canvas, scaleX, scaleY, 0, 0);
   }

   private static final LinkedQueue traverseLayers(Sink canvas, int scaleX, int scaleY, int baseX, int baseY) {
      // Walks traversal from its head, projecting every icon in place with the given scale, and
      // returns the same queue so that callers can read the positions.
      ObjectArrayHolder node = (ObjectArrayHolder)traversal.beginIteration();
      Object[] point = node == null ? null : node.values;

      while(point != null) {
         projectPoint(canvas, point, scaleX, scaleY, baseX, baseY);
         node = (ObjectArrayHolder)traversal.next();
         point = node == null ? null : node.values;
      }

      return traversal;
   }

   /**
    * Collects the node of every enabled entry that Filter.contains accepts for the point; y is
    * passed before x, in the same order findEntry uses. An empty list means no match.
    */
   static final CacheNodeList findObjectsAt(int x, int y) {
      CacheNodeList collection = new CacheNodeList();
      ArrayHolder node = (ArrayHolder)entryCache.firstNode();
      Object[] entry = node == null ? null : node.items;

      while(entry != null) {
         // Slot 4 holds the entry's enabled flag, set from the file in loadWorld, so disabled
         // entries are never matched.
         if(((boolean[])entry[4])[0] && Filter.contains(-21532, y, x, entry)) {
            collection.addLast((CacheNode)entry[1]);
         }

         node = (ArrayHolder)entryCache.advance();
         entry = node == null ? null : node.items;
      }

      return collection;
   }

   static final void placeObjects() {
      int[] loc = new int[3];

      // The loop bound is the item count stored in layerData[0][0]. Each item's packed coordinate
      // is in layerData[1] and its icon id in layerData[2].
      for(int i = 0; i < ((int[])layerData[0])[0] * -533977453; ++i) {
         // The packed value is split into bits 14–27, bits 28–29 and bits 0–13, passed in that
         // order; for (2 << 28) | (3200 << 14) | 3000 those are 3200, 2 and 3000. Only items that
         // Matcher.locate resolves into loc become icons, placed at loc[1] and loc[2] relative to
         // the area origin.
         if(Matcher.locate(((int[])layerData[1])[i] >> 14 & 16383, mapData, ((int[])layerData[1])[i] >> 28 & 3, ((int[])layerData[1])[i] & 16383, loc, (byte) 111)) {
            Object[] created = ArrayFactory.createIcon(((int[])layerData[2])[i], new Object[3], (byte) -116);
            ((int[])created[0])[2] = (loc[1] - originX) * 1659322439;
            ((int[])created[0])[4] = (loc[2] - originY) * 1317492505;
            traversal.addLast((BaseSequence)created[2]);
         }
      }

   }

   /**
    * Paints one tile cell, then its wall lines. hasTerrain is true for the base layer, where zero
    * colours are still painted and the shaped fill uses mode 0; upper-layer tiles pass false, so
    * empty colours leave whatever lies below visible.
    */
   private static final void drawTile(Sink canvas, int x, int y, int width, int height, int underlayColor, int variant, int overlayShape, int[] locs, byte[] locShapes, boolean hasTerrain) {
      int[] cfg = Constants.values;
      // A tile with no underlay colour and no overlay id paints nothing unless it belongs to the
      // base layer.
      if(hasTerrain || underlayColor != 0 || variant > 0) {
         if(variant == 0) {
            canvas.fillRectangle(x, y, width, height, underlayColor, 0);
         } else {
            // Shape 0, or a cell only one pixel wide or tall, falls back to a plain fill in the
            // overlay colour, since a mask cannot show at that size.
            int shape = overlayShape & cfg[197];
            if(shape != 0 && width > 1 && height > 1) {
               int drawMode;
               if(hasTerrain) {
                  drawMode = 0;
               } else {
                  drawMode = 1;
               }

               int overlayColor = palette[variant];
               int overlay = shape;
               int rotation = overlayShape >> cfg[21] & 3;
               // Both tests read as overlay != 0 and shapeSize != 0. The three checks after them
               // remap some shape numbers onto another shape with the rotation shifted, so those
               // shapes reuse that shape's masks.
               if(-1 != ~overlay && ~shapeSize != -1) {
                  if(cfg[30] == ~overlay) {
                     overlay = 1;
                     rotation = 1 + rotation & 3;
                  }

                  if(cfg[67] == ~overlay) {
                     overlay = 1;
                     rotation = rotation - cfg[0] & 3;
                  }

                  if(~overlay == cfg[49]) {
                     overlay = cfg[2];
                     rotation = 3 + rotation & 3;
                  }

                  // The mask lays overlayColor over underlayColor inside the cell; shape numbers
                  // start at 1, hence the - 1.
                  canvas.fillShape(x, y, width, height, underlayColor, overlayColor, shapeMasks[-1 + overlay][rotation], shapeSize, drawMode);
               }
            } else {
               int overlayColor = palette[variant];
               if(hasTerrain || overlayColor != 0) {
                  canvas.fillRectangle(x, y, width, height, overlayColor, 0);
               }
            }
         }
      }

      // With no objects, only the fill is drawn.
      if(locs == null) {
         return;
      } else {
         int overlayX;
         // overlayX and bottomY are the cell's last pixel column and row; in a one-pixel cell they
         // collapse onto x and y, so walls stay inside the cell.
         if(width == 1) {
            overlayX = x;
         } else {
            overlayX = x + width - 1;
         }

         int bottomY;
         if(height == 1) {
            bottomY = y;
         } else {
            bottomY = y + height - 1;
         }

         for(int i = 0; i < locs.length; ++i) {
            int rotation = locShapes[i] & cfg[197];
            // Only these shape types draw lines: straight walls, corner walls, single corner dots
            // and diagonals. Other shapes are left to drawMapScenes.
            if(rotation == 0 || rotation == 2 || rotation == 3 || rotation == cfg[64]) {
               Object[] objectColor = Definition.lookup(locs[i], objectData, cfg[101]);
               // Walls are drawn only when this definition field reads -1. The colour is light
               // grey 0xFFCCCCCC, or red 0xFFCC0000 when the second field reads 1.
               if(((int[])objectColor[0])[cfg[16]] * 102009899 == -1) {
                  int itemDef = -3355444;
                  if(((int[])objectColor[0])[cfg[84]] * -863934877 == 1) {
                     itemDef = -3407872;
                  }

                  // Rotations 0 to 3 place a straight wall on the left, top, right and bottom edge
                  // of the cell in turn; y is the cell's top pixel row on screen.
                  int rotation2 = locShapes[i] >> cfg[21] & 3;
                  if(rotation == 0) {
                     if(rotation2 == 0) {
                        canvas.drawVerticalLine(x, y, height, itemDef, 0);
                     } else if(rotation2 == 1) {
                        canvas.drawHorizontalLine(x, y, width, itemDef, 0);
                     } else if(rotation2 == 2) {
                        canvas.drawVerticalLine(overlayX, y, height, itemDef, 0);
                     } else {
                        canvas.drawHorizontalLine(x, bottomY, width, itemDef, 0);
                     }
                  } else if(rotation == 2) {
                     // Corner walls pair a vertical edge, drawn in -1 (opaque white), with a
                     // horizontal edge in the wall colour, the pair turning with the rotation.
                     if(rotation2 == 0) {
                        canvas.drawVerticalLine(x, y, height, -1, 0);
                        canvas.drawHorizontalLine(x, y, width, itemDef, 0);
                     } else if(rotation2 == 1) {
                        canvas.drawVerticalLine(overlayX, y, height, -1, 0);
                        canvas.drawHorizontalLine(x, y, width, itemDef, 0);
                     } else if(rotation2 == 2) {
                        canvas.drawVerticalLine(overlayX, y, height, -1, 0);
                        canvas.drawHorizontalLine(x, bottomY, width, itemDef, 0);
                     } else {
                        canvas.drawVerticalLine(x, y, height, -1, 0);
                        canvas.drawHorizontalLine(x, bottomY, width, itemDef, 0);
                     }
                  } else if(rotation == 3) {
                     // A corner dot is one pixel, at the corner the rotation selects.
                     if(rotation2 == 0) {
                        canvas.drawHorizontalLine(x, y, 1, itemDef, 0);
                     } else if(rotation2 == 1) {
                        canvas.drawHorizontalLine(overlayX, y, 1, itemDef, 0);
                     } else if(rotation2 == 2) {
                        canvas.drawHorizontalLine(overlayX, bottomY, 1, itemDef, 0);
                     } else {
                        canvas.drawHorizontalLine(x, bottomY, 1, itemDef, 0);
                     }
                  } else if(rotation == cfg[64]) {
                     // Diagonals walk height steps, one pixel right each time: rotations 1 and 3
                     // go down from the top-left, and 0 and 2 go up from the bottom-left.
                     if(rotation2 != 0 && rotation2 != 2) {
                        for(int step = 0; step < height; ++step) {
                           canvas.drawHorizontalLine(x + step, y + step, 1, itemDef, 0);
                        }
                     } else {
                        for(int step = 0; step < height; ++step) {
                           canvas.drawHorizontalLine(x + step, bottomY - step, 1, itemDef, 0);
                        }
                     }
                  }
               }
            }
         }

         return;
      }
   }

   /**
    * Returns the first enabled entry that Filter.contains accepts for key and entryId, using the
    * same test as findObjectsAt, or null when none does.
    */
   static final Object[] findEntry(int entryId, int key) {
      ArrayHolder node = (ArrayHolder)entryCache.firstNode();
      Object[] entry = node == null ? null : node.items;

      while(entry != null) {
         if(((boolean[])entry[4])[0] && Filter.contains(-21532, key, entryId, entry)) {
            return entry;
         }

         node = (ArrayHolder)entryCache.advance();
         entry = node == null ? null : node.items;
      }

      return null;
   }

   static final void fillShade(DataSource source, int hueOffset, int lightnessOffset) {
      // Runs over every overlay definition the loader counts, filling palette from index 1. It
      // needs the palette that allocateArrays sized to that count plus one.
      for(int i = 0; i < ((int[])overlayLoader[0])[0] * -774161501; ++i) {
         palette[i + 1] = sampleColor(source, i, hueOffset, lightnessOffset);
      }

   }

   static final void allocateArrays() {
      // Every per-tile grid covers the whole area, one slot per tile.
      tileUnderlays = new byte[sizeX * sizeY];
      tileOverlays = new byte[sizeX * sizeY];
      tileOverlayShapes = new byte[sizeX * sizeY];
      tileLocs = new Object[sizeX * sizeY];
      tileLocShapes = new byte[sizeX * sizeY];
      // Three upper levels, one per extra layer readTile can store. A 192-tile-wide area gives 192
      // >> 6 = 3 chunk columns.
      tileLayers = new NodeList[3][sizeX >> 6][sizeY >> 6];
      palette = new int[((int[])overlayLoader[0])[0] * -774161501 + 1];
   }

   /**
    * Decodes the selected entry's tile file into the grids, shades the base layer and every upper
    * level, then queues the area's icons. openArea calls it after the grids are allocated.
    */
   static final void loadRegion(Sink canvas, int hueOffset, int lightnessOffset) {
      Object[] stream = ObjectArrayFactory.create(new Object[3], -2097, Resolver.getFile(sourceData, (String)mapData[3], decodedStrings[1], 82));
      // The file opens with two lookup lists of ids; readTile indexes the first for underlays and
      // the second for overlays through a 6-bit field.
      int landscapeTypes = ByteReader.read((byte) 95, stream);
      int[] landscapeIds = new int[landscapeTypes];

      for(int i = 0; i < landscapeTypes; ++i) {
         landscapeIds[i] = ByteReader.read((byte) -100, stream);
      }

      int objectTypes = ByteReader.read((byte) 124, stream);
      int[] objectIds = new int[objectTypes];

      for(int i = 0; i < objectTypes; ++i) {
         objectIds[i] = ByteReader.read((byte) -110, stream);
      }

      // Records run until the stream's position reaches the end of its byte buffer.
      while(((int[])stream[0])[0] * -661522447 < ((byte[])stream[1]).length) {
         int operationType = ByteReader.read((byte) 127, stream);
         // Type 0 covers a whole 64 by 64 chunk, given by its chunk coordinates. Any other type
         // covers one 8 by 8 block inside a chunk, giving the chunk and then the block within it.
         if(operationType == 0) {
            int baseX = ByteReader.read((byte) -30, stream);
            int baseY = ByteReader.read((byte) -82, stream);

            for(int dx = 0; dx < 64; ++dx) {
               for(int dy = 0; dy < 64; ++dy) {
                  // Tile positions become area-local: chunk 50, column 3 and originX 3200 give 50
                  // * 64 + 3 - 3200 = 3.
                  readTile(canvas, stream, baseX, baseY, baseX * 64 + dx - originX, baseY * 64 + dy - originY, landscapeIds, objectIds);
               }
            }
         } else {
            int baseX = ByteReader.read((byte) 97, stream);
            int baseY = ByteReader.read((byte) -87, stream);
            int blockX = ByteReader.read((byte) 120, stream);
            int blockY = ByteReader.read((byte) -36, stream);

            for(int dx = 0; dx < 8; ++dx) {
               for(int dy = 0; dy < 8; ++dy) {
                  readTile(canvas, stream, baseX, baseY, baseX * 64 + blockX * 8 + dx - originX, baseY * 64 + blockY * 8 + dy - originY, landscapeIds, objectIds);
               }
            }
         }
      }

      Object terrainMap = null;
      tmpBuf = new byte[sizeX * sizeY];
      heightShort = new short[sizeX * sizeY];

      // Each level is shaded on its own. Its underlay ids are first spread into a full-size grid
      // so that computeShading can blend neighbouring tiles of that level.
      for(int level = 0; level < 3; ++level) {
         byte[] layerFloors = new byte[sizeX * sizeY];

         for(int chunkX = 0; chunkX < tileLayers[level].length; ++chunkX) {
            for(int chunkY = 0; chunkY < tileLayers[level][0].length; ++chunkY) {
               NodeList tiles = tileLayers[level][chunkX][chunkY];
               if(tiles != null) {
                  for(Tile2 tile = (Tile2)tiles.firstNode(); tile != null; tile = (Tile2)tiles.nextNode()) {
                     layerFloors[chunkX * 64 + tile.x + (chunkY * 64 + tile.y) * sizeX] = (byte)tile.underlay;
                  }
               }
            }
         }

         // This writes the shaded colours into tmpBuf and heightShort, which the next loop reads
         // back into each tile before the next level reuses both buffers.
         computeShading(layerFloors, tmpBuf, heightShort, hueOffset, lightnessOffset);

         for(int chunkX = 0; chunkX < tileLayers[level].length; ++chunkX) {
            for(int chunkY = 0; chunkY < tileLayers[level][0].length; ++chunkY) {
               NodeList tiles = tileLayers[level][chunkX][chunkY];
               if(tiles != null) {
                  for(Tile2 tile = (Tile2)tiles.firstNode(); tile != null; tile = (Tile2)tiles.nextNode()) {
                     int index = chunkX * 64 + tile.x + (chunkY * 64 + tile.y) * sizeX;
                     // The two buffers rebuild the 24-bit RGB value; a nonzero colour then gets an
                     // opaque alpha byte, and 0 stays 0 so that drawTile can treat it as empty.
                     tile.underlay = (tmpBuf[index] & 255) << 16 | heightShort[index] & '\uffff';
                     if(tile.underlay != 0) {
                        tile.underlay |= -16777216;
                     }
                  }
               }
            }
         }
      }

      // The base layer is shaded last, so tmpBuf and heightShort end up holding the colours
      // drawLayers reads. Its ids are then dropped, and every tile's objects are queued as icons.
      computeShading(tileUnderlays, tmpBuf, heightShort, hueOffset, lightnessOffset);
      tileUnderlays = null;
      flushObjects();
   }

   // Opens the map area for drawing: selects it, sizes the grids to its bounds in whole 64-tile chunks, makes the
   // overlay shapes (shapeMasks[shape - 1][rotation]) as masks of shapeSize by shapeSize, shades its overlays (a
   // textured one from the toolkit's texture source), then decodes and shades its tiles and lists its icons.
   static final void openArea(int entryId, int shapeSize, Sink canvas, int hueOffset, int lightnessOffset) {
      int[] cfg = Constants.values;
      selectEntry(entryId);
      int[] bounds = (int[])mapData[0];
      // The origin is rounded down to a chunk edge by & -64: 3205 becomes 3200.
      originX = bounds[0] * 2091798525 & -64;
      originY = bounds[3] * -1772441363 & -64;
      // The far bound is rounded up to the end of its chunk: with a maximum of 3330 and an origin
      // of 3200, (3330 | 63) + 1 - 3200 = 192 tiles.
      sizeX = (bounds[1] * -91948303 | 63) + 1 - originX;
      sizeY = (bounds[cfg[7]] * -1024824327 | 63) + 1 - originY;
      WorldMapRenderer.shapeSize = shapeSize;
      shapeMasks = new byte[shapeOutlines.length][4][shapeSize * shapeSize];
      SoftwareSink mask = new SoftwareSink(null, shapeSize, shapeSize, null);
      int[] pixels = (int[])mask.context[0];

      for(int shape = 0; shape < shapeOutlines.length; ++shape) {
         for(int rotation = 0; rotation < 4; ++rotation) {
            int[] points = new int[shapeOutlines[shape].length * 2];
            for(int i = 0; i < shapeOutlines[shape].length; ++i) {
               // a quarter turn clockwise moves each point two on
               int point = shapeOutlines[shape][i] + rotation * 2 & 7;
               // Points sit at 0, half or all of the side: with shapeSize 8, a column value of 1
               // gives 4 and 2 gives 8.
               points[i * 2] = pointColumns[point] * shapeSize / 2;
               points[i * 2 + 1] = pointRows[point] * shapeSize / 2;
            }

            // All 32 masks are drawn on the same pixel buffer, so it is cleared before each one.
            java.util.Arrays.fill(pixels, 0);
            SpanRasterizer.rasterize(mask, points, -1);
            for(int i = 0; i < pixels.length; ++i) {
               // Any pixel the rasterizer touched becomes 1, whatever colour it wrote.
               shapeMasks[shape][rotation][i] = (byte)(pixels[i] == 0 ? 0 : 1);
            }
         }
      }

      // Icons from a previous area are cleared before loadRegion queues the new ones.
      traversal.clear();
      // The grids and palette must exist before fillShade writes the palette and loadRegion fills
      // the grids.
      allocateArrays();
      fillShade(canvas.textureSource, hueOffset, lightnessOffset);
      loadRegion(canvas, hueOffset, lightnessOffset);
   }

   static final void setViewport(int left, int bottom, int right, int top, int offsetX, int offsetY, int pixelsWide, int pixelsHigh) {
      // All four edges become area-local tiles by subtracting the origin set in openArea, so
      // setViewport has to follow openArea for that area.
      clipX = left - originX;
      viewBottom = bottom - originY;
      viewRight = right - originX;
      clipY = top - originY;
      WorldMapRenderer.offsetX = offsetX;
      WorldMapRenderer.offsetY = offsetY;
      WorldMapRenderer.screenWidth = pixelsWide;
      screenH = pixelsHigh;
   }

   /**
    * Draws each object's map-scene sprite over a cell. Objects whose definition has no scene id
    * (-1) are skipped, and a missing sprite draws nothing.
    */
   private static final void drawMapScenes(Sink canvas, int x, int y, int width, int height, int[] locs, byte[] locShapes) {
      if(locs != null) {
         for(int i = 0; i < locs.length; ++i) {
            Object[] objectDef = Definition.lookup(locs[i], objectData, 12);
            // This is the same definition field that drawTile's wall test requires to be -1, so
            // one object draws either walls or a scene sprite but never both.
            int overlayID = ((int[])objectDef[0])[18] * 102009899;
            if(overlayID != -1) {
               Object[] overlayDef = Registry.lookup(0, mapSceneLoader, overlayID);
               int lightOverlayRot1;
               // The shape byte's bits 6–7 give the sprite's rotation, but only when the
               // definition's flag allows it; otherwise the sprite is drawn unrotated.
               if(((boolean[])objectDef[8])[0]) {
                  lightOverlayRot1 = locShapes[i] >> 6 & 3;
               } else {
                  lightOverlayRot1 = 0;
               }

               boolean isTransformable;
               if(((boolean[])objectDef[8])[10]) {
                  isTransformable = ((boolean[])objectDef[8])[4];
               } else {
                  isTransformable = false;
               }

               Sprite sprite = Painter2.getSprite(lightOverlayRot1, isTransformable, canvas, (byte) 91, overlayDef);
               if(sprite != null) {
                  // By default the sprite scales with the cell at a quarter of its pixel size per
                  // cell pixel: a 16-pixel sprite on an 8-pixel cell becomes 8 * 16 >> 2 = 32
                  // pixels.
                  int spriteWidth = width * sprite.getWidth() >> 2;
                  int spriteHeight = height * sprite.getHeight() >> 2;
                  // Scenes with this flag instead cover the object's footprint in tiles times the
                  // cell size.
                  if(((boolean[])overlayDef[1])[0]) {
                     int objSizeX = ((int[])objectDef[0])[0] * -899992679;
                     int objSizeY = ((int[])objectDef[0])[9] * -1991586557;
                     // Odd rotations, a quarter or three quarters of a turn, swap the footprint's
                     // width and length.
                     if((locShapes[i] >> 6 & 1) == 1) {
                        int tmp = objSizeX;
                        objSizeX = objSizeY;
                        objSizeY = tmp;
                     }

                     spriteWidth = objSizeX * width;
                     spriteHeight = objSizeY * height;
                  }

                  // A zero size, from a tiny cell or a zero footprint, draws nothing.
                  if(spriteWidth != 0 && spriteHeight != 0) {
                     if(((int[])overlayDef[0])[1] * -1679991315 != 0) {
                        // The sprite's bottom edge is aligned with the cell's bottom and it grows
                        // upward. A nonzero tint colour is forced opaque and passed to the scaled
                        // draw.
                        sprite.drawSpriteScaled(x, y - spriteHeight + height, spriteWidth, spriteHeight, 0, -16777216 | ((int[])overlayDef[0])[1] * -1679991315, 1);
                     } else {
                        sprite.drawSprite(x, y - spriteHeight + height, spriteWidth, spriteHeight);
                     }
                  }
               }
            }
         }

      }
   }

   /**
    * mapData becomes null for an unknown id, which openArea then reads without a check, so callers
    * must pass an id that loadWorld inserted.
    */
   static final void selectEntry(int entryId) {
      ArrayHolder node = (ArrayHolder)entryCache.find(entryId);
      mapData = node == null ? null : node.items;
   }

   // Projects a map point into screen coordinates.
   private static final void projectPoint(Sink canvas, Object[] point, int scaleX, int scaleY, int baseX, int baseY) {
      ((int[])point[0])[0] = (offsetX + (baseX + scaleX * (((int[])point[0])[2] * -1078171273 - clipX) >> 16)) * 972995765;
      ((int[])point[0])[3] = (screenH - (baseY + scaleY * (((int[])point[0])[4] * -279046871 - clipY) >> 16)) * -1352971501;
   }

   /**
    * Projects every queued icon with the same scale drawScene uses and returns the queue; the same
    * viewport rules apply.
    */
   static final LinkedQueue traverseAll(Sink canvas) {
      int chunkSize = viewRight - clipX;
      int chunkHeight = viewBottom - clipY;
      int oldOffsetX = screenWidth - offsetX;
      int oldOffsetY = screenH - offsetY;
      int scaleX = (oldOffsetX << 16) / chunkSize;
      int scaleY = (oldOffsetY << 16) / chunkHeight;

      return traverseLayers(canvas, scaleX, scaleY, 0, 0);
   }

   /**
    * Releases the per-area grids. drawScene then needs another openArea first, while mapData, the
    * masks and the icon queue are kept.
    */
   static final void clearCaches() {
      tileUnderlays = null;
      tileOverlays = null;
      tileOverlayShapes = null;
      tileLocs = null;
      tileLocShapes = null;
      tmpBuf = null;
      heightShort = null;
      tileLayers = null;
      palette = null;
   }

   /**
    * Draws in three passes: base tiles across the view, then base-layer scene sprites over a wider
    * margin, then each upper level's tiles and sprites level by level, so higher levels cover
    * lower ones.
    */
   private static final void drawLayers(Sink canvas, int scaleX, int scaleY, int baseX, int baseY) {
      int b = viewRight - clipX;
      int c = viewBottom - clipY;
      // The column and row counts get one extra when the view stops short of the area's edge, so
      // that a partly visible last tile is still drawn.
      if(viewRight < sizeX) {
         ++b;
      }

      if(viewBottom < sizeY) {
         ++c;
      }

      for(int column = 0; column < b; ++column) {
         // Screen spans come from fixed-point edges. With scaleX at half a pixel per tile (32768),
         // column 0 gets width 0 and is skipped, while column 1 starts at 0 with width 1, so tiles
         // sharing a pixel are drawn once.
         int localX0 = (baseX + scaleX * column >> 16) + offsetX;
         int localX1 = (baseX + scaleX * (column + 1) >> 16) + offsetX - localX0;
         if(localX1 > 0) {
            int globalX = clipX + column;
            // Columns outside the area are painted entirely in the background colour by the else
            // branch.
            if(globalX >= 0 && globalX < sizeX) {
               for(int row = 0; row < c; ++row) {
                  int top = screenH - (baseY + scaleY * (row + 1) >> 16);
                  int localY0 = screenH - (baseY + scaleY * row >> 16) - top;
                  if(localY0 > 0) {
                     int globalY = row + clipY;
                     int index = globalX + globalY * sizeX;
                     int cur = 0;
                     int variant = 0;
                     Object ov = null;
                     if(globalY >= 0 && globalY < sizeY) {
                        // The base colour is rebuilt from the shading buffers with opaque alpha,
                        // and 0 is kept as empty.
                        cur = (tmpBuf[index] & 255) << 16 | heightShort[index] & '\uffff';
                        if(cur != 0) {
                           cur |= -16777216;
                        }

                        variant = tileOverlays[index] & 255;
                        ov = tileLocs[index];
                     }

                     // A cell with no colour, no overlay and no objects, including rows outside
                     // the area, gets the background colour.
                     if(cur == 0 && variant == 0 && ov == null) {
                        int drawColor;
                        // The entry's own background colour wins when it is not -1. Otherwise a
                        // pattern of 4-tile squares alternates a fixed grey with the palette
                        // colour of an overlay the loader names, chosen by comparing bit 2 of
                        // column + clipX with bit 2 of row + viewBottom.
                        if(((int[])mapData[0])[5] * -644364495 != -1) {
                           drawColor = -16777216 | ((int[])mapData[0])[5] * -644364495;
                        } else if((column + clipX & 4) != (row + viewBottom & 4)) {
                           drawColor = -11840664;
                        } else {
                           drawColor = palette[((int[])overlayLoader[0])[1] * -337219611 + 1];
                        }

                        // An empty palette colour is painted opaque black, so the background never
                        // shows through.
                        if(drawColor == 0) {
                           drawColor = -16777216;
                        }

                        canvas.fillRectangle(localX0, top, localX1, localY0, drawColor, 0);
                     } else if(ov != null) {
                        if(ov instanceof IndexedBytes) {
                           IndexedBytes group = (IndexedBytes)ov;
                           if(group != null) {
                              drawTile(canvas, localX0, top, localX1, localY0, cur, variant, tileOverlayShapes[index], group.indices, group.bytes, true);
                           }
                        } else {
                           // A single object is passed through the shared one-element buffers.
                           tmpIds[0] = ((Integer)ov).intValue();
                           sampleBuffer[0] = tileLocShapes[index];
                           drawTile(canvas, localX0, top, localX1, localY0, cur, variant, tileOverlayShapes[index], tmpIds, sampleBuffer, true);
                        }
                     } else {
                        drawTile(canvas, localX0, top, localX1, localY0, cur, variant, tileOverlayShapes[index], (int[])null, (byte[])null, true);
                     }
                  }
               }
            } else {
               for(int row = 0; row < c; ++row) {
                  int top = screenH - (baseY + scaleY * (row + 1) >> 16);
                  int localY = screenH - (baseY + scaleY * row >> 16) - top;
                  int drawColor;
                  if(((int[])mapData[0])[5] * -644364495 != -1) {
                     drawColor = -16777216 | ((int[])mapData[0])[5] * -644364495;
                  } else if((column + clipX & 4) != (row + viewBottom & 4)) {
                     drawColor = -11840664;
                  } else {
                     drawColor = palette[((int[])overlayLoader[0])[1] * -337219611 + 1];
                  }

                  if(drawColor == 0) {
                     drawColor = -16777216;
                  }

                  canvas.fillRectangle(localX0, top, localX1, localY, drawColor, 0);
               }
            }
         }
      }

      // Scene sprites are anchored at a cell's bottom-left and can be several tiles big, so this
      // pass reaches 16 tiles beyond the view on every side to catch sprites that extend into it.
      for(int column = -16; column < b + 16; ++column) {
         int localX0 = (baseX + scaleX * column >> 16) + offsetX;
         int localX1 = (baseX + scaleX * (column + 1) >> 16) + offsetX - localX0;
         if(localX1 > 0) {
            int globalX = column + clipX;
            if(globalX >= 0 && globalX < sizeX) {
               for(int row = -16; row < c + 16; ++row) {
                  int top = screenH - (baseY + scaleY * (row + 1) >> 16);
                  int localY1 = screenH - (baseY + scaleY * row >> 16) - top;
                  if(localY1 > 0) {
                     int globalY = row + clipY;
                     if(globalY >= 0 && globalY < sizeY) {
                        Object objects = tileLocs[globalX + globalY * sizeX];
                        if(objects != null) {
                           if(objects instanceof IndexedBytes) {
                              IndexedBytes group = (IndexedBytes)objects;
                              if(group != null) {
                                 drawMapScenes(canvas, localX0, top, localX1, localY1, group.indices, group.bytes);
                              }
                           } else {
                              tmpIds[0] = ((Integer)objects).intValue();
                              sampleBuffer[0] = tileLocShapes[globalX + globalY * sizeX];
                              drawMapScenes(canvas, localX0, top, localX1, localY1, tmpIds, sampleBuffer);
                           }
                        } else {
                           drawMapScenes(canvas, localX0, top, localX1, localY1, (int[])null, (byte[])null);
                        }
                     }
                  }
               }
            }
         }
      }

      // The chunk range covering the view is clamped to the chunks that exist.
      int minChunkX = clipX >> 6;
      int minChunkY = clipY >> 6;
      if(minChunkX < 0) {
         minChunkX = 0;
      }

      if(minChunkY < 0) {
         minChunkY = 0;
      }

      int maxChunkX = viewRight >> 6;
      int maxChunkY = viewBottom >> 6;
      if(maxChunkX >= tileLayers[0].length) {
         maxChunkX = tileLayers[0].length - 1;
      }

      if(maxChunkY >= tileLayers[0][0].length) {
         maxChunkY = tileLayers[0][0].length - 1;
      }

      for(int level = 0; level < 3; ++level) {
         for(int chunkX = minChunkX; chunkX <= maxChunkX; ++chunkX) {
            for(int chunkY = minChunkY; chunkY <= maxChunkY; ++chunkY) {
               NodeList tiles = tileLayers[level][chunkX][chunkY];
               if(tiles != null) {
                  int chunkBaseX = (chunkX + (originX >> 6)) * 64;
                  int chunkBaseY = (chunkY + (originY >> 6)) * 64;

                  // Upper tiles store positions within their chunk. Adding the absolute chunk base
                  // and subtracting the origin and the view's first tile gives a view-relative
                  // tile, which is then scaled like a base cell.
                  for(Tile2 tile = (Tile2)tiles.firstNode(); tile != null; tile = (Tile2)tiles.nextNode()) {
                     int localX = chunkBaseX + tile.x - originX - clipX;
                     int localY = chunkBaseY + tile.y - originY - clipY;
                     int drawX0 = (baseX + scaleX * localX >> 16) + offsetX;
                     int drawX1 = (baseX + scaleX * (localX + 1) >> 16) + offsetX;
                     int drawY0 = screenH - (baseY + scaleY * (localY + 1) >> 16);
                     drawTile(canvas, drawX0, drawY0, drawX1 - drawX0, screenH - (baseY + scaleY * localY >> 16) - drawY0, tile.underlay, tile.overlay & 255, tile.overlayShape, tile.locs, tile.locShapes, false);
                  }
               }
            }
         }

         // Sprites for a level are drawn after all of that level's tiles, so a tile in a later
         // chunk cannot paint over a sprite.
         for(int chunkX = minChunkX; chunkX <= maxChunkX; ++chunkX) {
            for(int chunkY = minChunkY; chunkY <= maxChunkY; ++chunkY) {
               NodeList tiles = tileLayers[level][chunkX][chunkY];
               if(tiles != null) {
                  int chunkBaseX = (chunkX + (originX >> 6)) * 64;
                  int chunkBaseY = (chunkY + (originY >> 6)) * 64;

                  for(Tile2 tile = (Tile2)tiles.firstNode(); tile != null; tile = (Tile2)tiles.nextNode()) {
                     int localX = chunkBaseX + tile.x - originX - clipX;
                     int localY = chunkBaseY + tile.y - originY - clipY;
                     int drawX0 = (baseX + scaleX * localX >> 16) + offsetX;
                     int drawX1 = (baseX + scaleX * (localX + 1) >> 16) + offsetX;
                     int drawY0 = screenH - (baseY + scaleY * (localY + 1) >> 16);
                     drawMapScenes(canvas, drawX0, drawY0, drawX1 - drawX0, screenH - (baseY + scaleY * localY >> 16) - drawY0, tile.locs, tile.locShapes);
                  }
               }
            }
         }
      }

   }

   /**
    * Returns the entry stored under entryId, or null, leaving mapData unchanged.
    */
   static final Object[] getEntry(int entryId) {
      ArrayHolder curNode = (ArrayHolder)entryCache.find(entryId);
      return curNode == null?null:curNode.items;
   }

   /**
    * Decodes in place by XORing each char with a key picked by its position mod 5, then interns
    * the result so equal names share one instance.
    */
   private static String decode(char[] chars) {
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         char c = chars[i];
         byte key = 24;
         switch(i % 5) {
            case 0:
               key = 89;
               break;
            case 1:
               key = 99;
               break;
            case 2:
               key = 45;
               break;
            case 3:
               key = 122;
         }

         chars[i] = (char)(c ^ key);
      }

      return (new String(chars)).intern();
   }

   /**
    * Queues one icon per object, first from the base grid and then from every upper-level tile,
    * placing each at its area-local tile position.
    */
   private static final void flushObjects() {
      for(int tileX = 0; tileX < sizeX; ++tileX) {
         for(int tileY = 0; tileY < sizeY; ++tileY) {
            Object objects = tileLocs[tileX + tileY * sizeX];
            if(objects != null) {
               if(objects instanceof IndexedBytes) {
                  IndexedBytes group = (IndexedBytes)objects;
                  if(group != null) {
                     for(int i = 0; i < group.indices.length; ++i) {
                        Object[] o = Definition.lookup(group.indices[i], objectData, 12);
                        int objectID = ((int[])o[0])[6] * 1568492013;
                        // An object with slot 17 set is resolved against the current variables
                        // first; when that resolves, the resolved definition's icon id is used.
                        if(o[17] != null) {
                           Object[] resolved = Resolver2.resolve(o, variables, 9107);
                           if(resolved != null) {
                              objectID = ((int[])resolved[0])[6] * 1568492013;
                           }
                        }

                        // An icon id of -1 means the object shows no icon.
                        if(objectID != -1) {
                           Object[] created = ArrayFactory.createIcon(objectID, new Object[3], (byte) -104);
                           ((int[])created[0])[2] = tileX * 1659322439;
                           ((int[])created[0])[4] = tileY * 1317492505;
                           traversal.addLast((BaseSequence)created[2]);
                        }
                     }
                  }
               } else {
                  Object[] o = Definition.lookup(((Integer)objects).intValue(), objectData, 12);
                  int objectID = ((int[])o[0])[6] * 1568492013;
                  if(o[17] != null) {
                     Object[] resolved = Resolver2.resolve(o, variables, 9107);
                     if(resolved != null) {
                        objectID = ((int[])resolved[0])[6] * 1568492013;
                     }
                  }

                  if(objectID != -1) {
                     Object[] created = ArrayFactory.createIcon(objectID, new Object[3], (byte) -50);
                     ((int[])created[0])[2] = tileX * 1659322439;
                     ((int[])created[0])[4] = tileY * 1317492505;
                     traversal.addLast((BaseSequence)created[2]);
                  }
               }
            }
         }
      }

      // Every level has the same chunk dimensions, so level 0's sizes bound the loops on all
      // three.
      for(int level = 0; level < 3; ++level) {
         for(int chunkX = 0; chunkX < tileLayers[0].length; ++chunkX) {
            for(int chunkY = 0; chunkY < tileLayers[0][0].length; ++chunkY) {
               NodeList tiles = tileLayers[level][chunkX][chunkY];
               if(tiles != null) {
                  for(Tile2 tile = (Tile2)tiles.firstNode(); tile != null; tile = (Tile2)tiles.nextNode()) {
                     if(tile.locs != null) {
                        for(int i = 0; i < tile.locs.length; ++i) {
                           Object[] o = Definition.lookup(tile.locs[i], objectData, 12);
                           int objectID = ((int[])o[0])[6] * 1568492013;
                           if(o[17] != null) {
                              Object[] resolved = Resolver2.resolve(o, variables, 9107);
                              if(resolved != null) {
                                 objectID = ((int[])resolved[0])[6] * 1568492013;
                              }
                           }

                           if(objectID != -1) {
                              Object[] created = ArrayFactory.createIcon(objectID, new Object[3], (byte) -98);
                              ((int[])created[0])[2] = ((chunkX + (originX >> 6)) * 64 + tile.x - originX) * 1659322439;
                              ((int[])created[0])[4] = ((chunkY + (originY >> 6)) * 64 + tile.y - originY) * 1317492505;
                              traversal.addLast((BaseSequence)created[2]);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Fills and outlines a polygon whose points lie relative to the entry's tile position. A
    * polygon without a point list draws nothing.
    */
   static final void drawPolygon(Sink canvas, Object[] entry, Object[] polygon) {
      if(polygon[9] != null) {
         int[] points = new int[((int[])polygon[9]).length];
         for(int i = 0; i < points.length / 2; ++i) {
            // The offsets are added to the same two position fields projectPoint reads from an
            // icon.
            int pointX = ((int[])polygon[9])[i * 2] + ((int[])entry[0])[2] * -1078171273;
            int pointY = ((int[])polygon[9])[i * 2 + 1] + ((int[])entry[0])[4] * -279046871;
            // This projection is linear and not fixed point: with offsetX 0, screenWidth 512 and a
            // window from 0 to 64, pointX 32 lands at 512 * 32 / 64 = 256. Y is flipped so that
            // larger tile rows are higher on screen.
            points[i * 2] = offsetX + (screenWidth - offsetX) * (pointX - clipX) / (viewRight - clipX);
            int bottom = screenH;
            points[i * 2 + 1] = bottom - (bottom - offsetY) * (pointY - clipY) / (viewBottom - clipY);
         }

         // The fill colour comes from the polygon's own settings.
         SpanRasterizer.rasterize(canvas, points, ((int[])polygon[0])[12] * 1944955319);
         // A positive line width selects wide outlines; otherwise thin lines are drawn.
         if(((int[])polygon[0])[3] * -925112545 > 0) {
            for(int i = 0; i < points.length / 2 - 1; ++i) {
               int x1 = points[i * 2];
               int y1 = points[i * 2 + 1];
               int x2 = points[(i + 1) * 2];
               int y2 = points[(i + 1) * 2 + 1];
               // draw every edge from left to right
               if(x2 < x1) {
                  int swapX = x1;
                  int swapY = y1;
                  x1 = x2;
                  y1 = y2;
                  x2 = swapX;
                  y2 = swapY;
               } else if(x2 == x1 && y2 < y1) {
                  int swapY = y1;
                  y1 = y2;
                  y2 = swapY;
               }

               // Each edge's colour is looked up in the polygon's colour table through its
               // per-edge byte index.
               canvas.drawWideLine(x1, y1, x2, y2, ((int[])polygon[3])[((byte[])polygon[6])[i] & 255], 1, ((int[])polygon[0])[3] * -925112545, ((int[])polygon[0])[19] * -970309373, ((int[])polygon[0])[7] * -2109572381);
            }

            // The closing edge, from the last point back to the first, is normalized the same way
            // and takes the last index in the edge-colour list.
            int x1 = points[points.length - 2];
            int y1 = points[points.length - 1];
            int x2 = points[0];
            int y2 = points[1];
            if(x2 < x1) {
               int swapX = x1;
               int swapY = y1;
               x1 = x2;
               y1 = y2;
               x2 = swapX;
               y2 = swapY;
            } else if(x2 == x1 && y2 < y1) {
               int swapY = y1;
               y1 = y2;
               y2 = swapY;
            }

            canvas.drawWideLine(x1, y1, x2, y2, ((int[])polygon[3])[((byte[])polygon[6])[((byte[])polygon[6]).length - 1] & 255], 1, ((int[])polygon[0])[3] * -925112545, ((int[])polygon[0])[19] * -970309373, ((int[])polygon[0])[7] * -2109572381);
         } else {
            // Thin outlines take the same per-edge colours and also close the loop from the last
            // point to the first.
            for(int i = 0; i < points.length / 2 - 1; ++i) {
               canvas.drawLine(points[i * 2 + 1], ((int[])polygon[3])[((byte[])polygon[6])[i] & 255], 16389, points[(i + 1) * 2], points[i * 2], points[(i + 1) * 2 + 1]);
            }

            canvas.drawLine(points[points.length - 1], ((int[])polygon[3])[((byte[])polygon[6])[((byte[])polygon[6]).length - 1] & 255], 16389, points[0], points[points.length - 2], points[1]);
         }
      }
   }

   // Averages floor colours over a sliding box around each tile.
   private static final void computeShading(byte[] floorIds, byte[] colorHigh, short[] colorLow, int hueOffset, int lightnessOffset) {
      int[] hueSums = new int[sizeY];
      int[] saturationSums = new int[sizeY];
      int[] lightnessSums = new int[sizeY];
      int[] weightSums = new int[sizeY];
      int[] counts = new int[sizeY];

      // Separable 11 by 11 box: for each x the per-row sums gain column x + 5 and lose column x -
      // 5. Starting at -5 means that by x = 0 columns 0 to 5 are already in.
      for(int x = -5; x < sizeX; ++x) {
         int addX = x + 5;
         int removeX = x - 5;

         for(int y = 0; y < sizeY; ++y) {
            // Floor id 0 means no floor and adds nothing; id n reads definition n - 1.
            if(addX < sizeX) {
               int floor = floorIds[addX + y * sizeX] & 255;
               if(floor > 0) {
                  Object[] def = DefinitionTable.get(underlayLoader, (byte) 121, floor - 1);
                  hueSums[y] += ((int[])def[0])[4] * -1851147327;
                  saturationSums[y] += ((int[])def[0])[2] * -1225438617;
                  lightnessSums[y] += ((int[])def[0])[6] * -1271816011;
                  weightSums[y] += ((int[])def[0])[1] * 882555689;
                  ++counts[y];
               }
            }

            // Subtracting exactly what was added when that column entered keeps the sums at the
            // window's contents.
            if(removeX >= 0) {
               int floor = floorIds[removeX + y * sizeX] & 255;
               if(floor > 0) {
                  Object[] def = DefinitionTable.get(underlayLoader, (byte) 125, floor - 1);
                  hueSums[y] -= ((int[])def[0])[4] * -1851147327;
                  saturationSums[y] -= ((int[])def[0])[2] * -1225438617;
                  lightnessSums[y] -= ((int[])def[0])[6] * -1271816011;
                  weightSums[y] -= ((int[])def[0])[1] * 882555689;
                  --counts[y];
               }
            }
         }

         // Once x is inside the area, the same sliding step runs down y over the row sums, giving
         // the totals for rows y - 5 to y + 5.
         if(x >= 0) {
            int hue = 0;
            int saturation = 0;
            int lightness = 0;
            int weight = 0;
            int count = 0;

            for(int y = -5; y < sizeY; ++y) {
               int addY = y + 5;
               if(addY < sizeY) {
                  hue += hueSums[addY];
                  saturation += saturationSums[addY];
                  lightness += lightnessSums[addY];
                  weight += weightSums[addY];
                  count += counts[addY];
               }

               int removeY = y - 5;
               if(removeY >= 0) {
                  hue -= hueSums[removeY];
                  saturation -= saturationSums[removeY];
                  lightness -= lightnessSums[removeY];
                  weight -= weightSums[removeY];
                  count -= counts[removeY];
               }

               // Tiles whose window holds no floor at all are left unwritten.
               if(y >= 0 && count > 0) {
                  // Tiles without a floor of their own get colour 0 even when neighbours have one.
                  if((floorIds[x + y * sizeX] & 255) == 0) {
                     int index = x + y * sizeX;
                     colorHigh[index] = 0;
                     colorLow[index] = 0;
                  } else {
                     // Hue is averaged by the definitions' weights and scaled by 256, saturation
                     // and lightness by plain count. A zero total weight yields colour 0 before
                     // the offsets.
                     int hsl = weight == 0 ? 0 : ColorMath.packHsl(hue * 256 / weight, 13913, saturation / count, lightness / count);
                     // Lightness is shifted and clamped to 0..127: 120 with an offset of +16 gives
                     // 127.
                     int shadedLightness = (hsl & 127) + lightnessOffset;
                     if(shadedLightness < 0) {
                        shadedLightness = 0;
                     } else if(shadedLightness > 127) {
                        shadedLightness = 127;
                     }

                     // hueOffset is added to the top six bits (0xFC00), the saturation bits
                     // (0x380) are kept, and the adjusted lightness fills the low seven bits.
                     int shaded = (hsl + hueOffset & 64512) + (hsl & 896) + shadedLightness;
                     int index = x + y * sizeX;
                     int rgb = ColorTable.hslToRgb[Hash.index((byte) 82, LightAdjuster.adjust(shaded, 96, 126)) & '\uffff'];
                     // The RGB result is split: red goes into colorHigh and green and blue into
                     // colorLow, both at the tile's index.
                     colorHigh[index] = (byte)(rgb >> 16 & 255);
                     colorLow[index] = (short)(rgb & '\uffff');
                  }
               }
            }
         }
      }
   }

   /**
    * Reads one tile record. A simple record sets only the base grids; a layered record sets the
    * base from its first layer and adds one Tile2 per further layer to tileLayers.
    */
   private static final void readTile(Sink canvas, Object[] stream, int chunkX, int chunkY, int localX, int localY, int[] landscapeIds, int[] objectIds) {
      int flags = ByteReader.read((byte) -57, stream);
      // Bit 0 clear is a simple record. Bit 1 picks underlay (clear) or overlay (set), and bits
      // 2–7 pick a list slot: flags 0x0A is an overlay from slot 2 of the second list.
      if((flags & 1) == 0) {
         boolean underlay = (flags & 2) == 0;
         int paletteIndex = flags >> 2 & 63;
         // Slot 62 means the record carries no data and the tile is left as it was.
         if(paletteIndex == 62) {
            return;
         }

         int id;
         // Slot 63 means the id follows in the stream rather than coming from a list.
         if(paletteIndex == 63) {
            id = ByteReader.read((byte) -74, stream);
         } else if(underlay) {
            id = landscapeIds[paletteIndex];
         } else {
            id = objectIds[paletteIndex];
         }

         // An underlay clears the tile's overlay but keeps its old shape byte; an overlay clears
         // the underlay and reads a new shape byte.
         if(underlay) {
            tileUnderlays[localX + localY * sizeX] = (byte)id;
            tileOverlays[localX + localY * sizeX] = 0;
         } else {
            tileOverlays[localX + localY * sizeX] = (byte)id;
            tileUnderlays[localX + localY * sizeX] = 0;
            tileOverlayShapes[localX + localY * sizeX] = PixelReader.readByte(stream, false);
         }
      } else {
         // Layered record: bits 1–2 hold the layer count minus one, bit 3 says each layer has an
         // overlay and shape, and bit 4 says each has objects. Flags 0x1B gives 2 layers with
         // both.
         int layers = (flags >> 1 & 3) + 1;
         boolean hasOverlay = (flags & 8) != 0;
         boolean hasObjects = (flags & 16) != 0;

         for(int layer = 0; layer < layers; ++layer) {
            int underlayId = ByteReader.read((byte) -111, stream);
            int overlayId = 0;
            int overlayShape = 0;
            if(hasOverlay) {
               overlayId = ByteReader.read((byte) -55, stream);
               overlayShape = ByteReader.read((byte) -111, stream);
            }

            int objectCount = 0;
            if(hasObjects) {
               objectCount = ByteReader.read((byte) 101, stream);
            }

            // Ids are stored in bytes, so only their low 8 bits survive; readers mask them back
            // with & 255.
            if(layer == 0) {
               tileUnderlays[localX + localY * sizeX] = (byte)underlayId;
               tileOverlays[localX + localY * sizeX] = (byte)overlayId;
               tileOverlayShapes[localX + localY * sizeX] = (byte)overlayShape;
               // One object is stored as a boxed Integer with its shape byte beside it, and
               // several as a group, the forms drawLayers and flushObjects test for.
               if(objectCount == 1) {
                  tileLocs[localX + localY * sizeX] = new Integer(UnsignedReader.readUnsigned(stream, (byte) -41));
                  tileLocShapes[localX + localY * sizeX] = PixelReader.readByte(stream, false);
               } else if(objectCount > 1) {
                  int[] ids = new int[objectCount];
                  byte[] rotations = new byte[objectCount];

                  for(int i = 0; i < objectCount; ++i) {
                     ids[i] = UnsignedReader.readUnsigned(stream, (byte) -60);
                     rotations[i] = PixelReader.readByte(stream, false);
                  }

                  tileLocs[localX + localY * sizeX] = new IndexedBytes(ids, rotations);
               }
            } else {
               // Upper-layer objects stay null when there are none, which drawTile and
               // drawMapScenes treat as no objects.
               int[] ids = null;
               byte[] rotations = null;
               if(objectCount > 0) {
                  ids = new int[objectCount];
                  rotations = new byte[objectCount];

                  for(int i = 0; i < objectCount; ++i) {
                     ids[i] = UnsignedReader.readUnsigned(stream, (byte) -110);
                     rotations[i] = PixelReader.readByte(stream, false);
                  }
               }

               // The chunk index is made relative to the area's first chunk, and the list is
               // created on first use.
               if(tileLayers[layer - 1][chunkX - (originX >> 6)][chunkY - (originY >> 6)] == null) {
                  tileLayers[layer - 1][chunkX - (originX >> 6)][chunkY - (originY >> 6)] = new NodeList();
               }

               // The tile keeps its position within the chunk, 0 to 63, taken from the low six
               // bits of the area-local position.
               Tile2 tile = new Tile2(localX & 63, localY & 63, underlayId, overlayId, overlayShape, ids, rotations);
               tileLayers[layer - 1][chunkX - (originX >> 6)][chunkY - (originY >> 6)].addLast(tile);
            }
         }
      }
   }

   /**
    * Stores the loaders the renderer reads from, then rebuilds entryCache from every file in one
    * archive group, widening each entry's bounds over its points before inserting it under its
    * file id.
    */
   static final void loadWorld(Object[] source, Object[] overlays, Object[] underlays, Object[] object, Object[] font, Object[] mapScenes, Object[] variables) {
      int[] cfg = Constants.values;
      sourceData = source;
      overlayLoader = overlays;
      underlayLoader = underlays;
      objectData = object;
      fontData = font;
      mapSceneLoader = mapScenes;
      WorldMapRenderer.variables = variables;
      entryCache.clear();
      // The group is found by the first decoded name; a null file list leaves the cache empty.
      int groupID = Loader.getGroupId(3, decodedStrings[0], sourceData);
      int[] fileCounts = Table.getFileIds(groupID, sourceData, (byte) cfg[143]);
      if(fileCounts != null) {
         for(int i = 0; i < fileCounts.length; ++i) {
            int fileId = fileCounts[i];
            Object[] stream = ObjectArrayFactory.create(new Object[3], cfg[196], ArchiveReader.read(groupID, (byte) cfg[138], fileId, sourceData));
            Object[] file = new Object[cfg[21]];
            // Each file starts with two strings, which the entry keeps in slot 3 and slot 2, then
            // an int stored in the entry's fields.
            String fileName = Text.readString(stream, (byte) cfg[43]);
            String id = Text.readString(stream, (byte) cfg[43]);
            int light = FrameFactory.readInt(cfg[152], stream);
            if(null != file && cfg[133] == ~file.length && file[3].equals(4)) {
               tileUnderlays = null;
            }

            // Next come the background colour that drawLayers uses, the enabled flag that the
            // lookups test, a setting and a value handed to StatsContainer.
            int backgroundColor = FrameFactory.readInt(cfg[543], stream);
            boolean enabled = 1 == ByteReader.read((byte) cfg[149], stream);
            int mapSetting = ByteReader.read((byte) cfg[189], stream);
            int stat = ByteReader.read((byte) cfg[366], stream);
            if(file[4] == null) {
               file[4] = new boolean[1];
            }

            if(file[0] == null) {
               file[0] = new int[cfg[2]];
            }

            // Slot 1 holds the node that links the entry into entryCache; findObjectsAt returns
            // these nodes.
            file[1] = new ArrayHolder(file);
            file[2] = id;
            ((int[])file[0])[4] = -1621990983 * light;
            ((int[])file[0])[cfg[21]] = fileId * 1228345473;
            ((int[])file[0])[2] = 172651983;
            ((int[])file[0])[0] = 1409980928;
            ((int[])file[0])[cfg[7]] = 0;
            ((boolean[])file[4])[0] = true;
            ((int[])file[0])[5] = 1143590447;
            ((int[])file[0])[1] = 0;
            ((int[])file[0])[3] = 2126821888;
            file[3] = fileName;
            ((int[])file[0])[5] = -1143590447 * backgroundColor;
            ((boolean[])file[4])[0] = enabled;
            ((int[])file[0])[2] = -172651983 * mapSetting;
            // One setting value is normalized to 0.
            if(((int[])file[0])[2] * 2056490705 == cfg[1]) {
               ((int[])file[0])[2] = 0;
            }

            StatsContainer.apply(stat, (byte) cfg[265]);
            file[5] = new LinkedQueue();
            if(overlays != null && overlays.length == cfg[71]) {
               getEntry(((int[])sourceData[cfg[61]])[cfg[109]]);
            }

            // Then comes a point count, each point being a flag byte and eight unsigned shorts.
            int pointCount = ByteReader.read((byte) cfg[68], stream);

            // ~point > ~pointCount is the same test as point < pointCount.
            for(int point = 0; ~point > ~pointCount; ++point) {
               LinkedQueue points = (LinkedQueue)file[5];
               Object[] pointData = new Object[2];
               int sectionFlag = ByteReader.read((byte) cfg[247], stream);
               int firstCoord = Checksum.readUnsignedShort(0, stream);
               int secondCoord = Checksum.readUnsignedShort(0, stream);
               int thirdCoord = Checksum.readUnsignedShort(0, stream);
               int fourthCoord = Checksum.readUnsignedShort(0, stream);
               int fifthCoord = Checksum.readUnsignedShort(0, stream);
               int sixthCoord = Checksum.readUnsignedShort(0, stream);
               int seventhCoord = Checksum.readUnsignedShort(0, stream);
               // The eighth short is read while the arguments are evaluated, after the seven named
               // ones, so the stream order is kept.
               points.addLast((BaseSequence)DefinitionTable.create(sixthCoord, Checksum.readUnsignedShort(0, stream), fifthCoord, thirdCoord, firstCoord, secondCoord, cfg[116], sectionFlag, pointData, seventhCoord, fourthCoord)[1]);
            }

            if(null != mapScenes && (cfg[101] == mapScenes.length && mapScenes[cfg[21]].equals(false) && mapScenes[cfg[21]].equals(4) || cfg[455] == ~mapScenes.length || mapScenes.length == cfg[61])) {
               getEntry(cfg[464]);
            }

            ((int[])file[0])[0] = 1409980928;
            ((int[])file[0])[3] = 2126821888;
            ((int[])file[0])[1] = 0;
            ((int[])file[0])[cfg[7]] = 0;
            // widen the entry's bounds to cover every point
            ObjectArrayHolder pointNode = (ObjectArrayHolder)((LinkedQueue)file[5]).beginIteration();
            // The four bound fields are reset to starting values just above, then adjusted for
            // every point in the list.
            Object[] bounds = pointNode == null ? null : pointNode.values;

            while(bounds != null) {
               // Field 1 keeps the largest point value seen, the maximum that openArea rounds up
               // for the width.
               if(38552255 * ((int[])bounds[0])[2] > ((int[])file[0])[1] * -91948303) {
                  ((int[])file[0])[1] = ((int[])bounds[0])[2] * 1384134831;
               }

               // ~a < ~b means a > b, so field 3 keeps the smallest value seen, which openArea
               // uses for originY.
               if(~(-1772441363 * ((int[])file[0])[3]) < ~(-860201537 * ((int[])bounds[0])[4])) {
                  ((int[])file[0])[3] = ((int[])bounds[0])[4] * 396341211;
               }

               // Field 0 keeps the smallest value seen, which openArea uses for originX.
               if(~(((int[])bounds[0])[3] * -1681606937) > ~(((int[])file[0])[0] * 2091798525)) {
                  ((int[])file[0])[0] = ((int[])bounds[0])[3] * 1538899379;
               }

               // The remaining bound keeps the largest value seen, which openArea rounds up for
               // the height.
               if(~(-2076569497 * ((int[])bounds[0])[5]) < ~(-1024824327 * ((int[])file[0])[cfg[7]])) {
                  ((int[])file[0])[cfg[7]] = -1380599969 * ((int[])bounds[0])[5];
               }

               pointNode = (ObjectArrayHolder)((LinkedQueue)file[5]).next();
               bounds = pointNode == null ? null : pointNode.values;
            }

            // The entry is keyed by the file id stored in its fields, so getEntry and selectEntry
            // take file ids.
            entryCache.insert((BaseSequence)file[1], ((int[])file[0])[cfg[21]] * 314126209);
         }
      }

      Cluster.refresh(false, cfg[569], true);
   }

   /**
    * Gives one overlay's ARGB colour: 0 when the definition is missing or has no colour, otherwise
    * opaque.
    */
   private static final int sampleColor(DataSource source, int overlay, int hueOffset, int lightnessOffset) {
      Object[] region = Cache2.lookup(overlayLoader, overlay, 2);
      if(region == null) {
         return 0;
      } else {
         int texture = ((int[])region[0])[1] * -1455784695;
         // A texture whose source record has this flag set is ignored, as if the overlay had none.
         if(texture >= 0 && ((boolean[])source.readObject(texture, -94)[3])[6]) {
            texture = -1;
         }

         int color;
         // The overlay's own HSL colour wins when set (not negative), with the same lightness and
         // hue shifts computeShading applies.
         if(((int[])region[0])[0] * 267031983 >= 0) {
            int hsl = ((int[])region[0])[0] * 267031983;
            int lightness = (hsl & 127) + lightnessOffset;
            if(lightness < 0) {
               lightness = 0;
            } else if(lightness > 127) {
               lightness = 127;
            }

            color = -16777216 | ColorTable.hslToRgb[Hash.index((byte) 82, Mixer.mix(96, (hsl + hueOffset & 64512) + (hsl & 896) + lightness, -128)) & '\uffff'];
         } else if(texture >= 0) {
            color = -16777216 | ColorTable.hslToRgb[Hash.index((byte) 82, Mixer.mix(96, ((short[])source.readObject(texture, 75)[1])[0], -128)) & '\uffff'];
         } else if(((int[])region[0])[3] * 1580076197 == -1) {
            color = 0;
         } else {
            int hsl = ((int[])region[0])[3] * 1580076197;
            int lightness = (hsl & 127) + lightnessOffset;
            if(lightness < 0) {
               lightness = 0;
            } else if(lightness > 127) {
               lightness = 127;
            }

            color = -16777216 | ColorTable.hslToRgb[Hash.index((byte) 82, Mixer.mix(96, (hsl + hueOffset & 64512) + (hsl & 896) + lightness, -128)) & '\uffff'];
         }

         return color;
      }
   }

   /**
    * Makes a string's chars ready for decode; only a string of exactly one char gets an extra XOR
    * with 24.
    */
   private static char[] prepare(String s) {
      char[] chars = s.toCharArray();
      if(chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 24);
      }

      return chars;
   }

}
