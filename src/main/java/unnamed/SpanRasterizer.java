/*
 * Fills a polygon with a solid colour, one scanline at a time. Vertices given as interleaved x, y
 * ints become edge records, which are sorted by top y and walked row by row. On each row a
 * horizontal line is drawn between each pair of active edges ordered by x, an even-odd fill.
 * prepareScan must run after addEdges and before nextSpan, which keeps its progress in static
 * fields between calls. Every call reuses the same static arrays and cursors, and each fill starts
 * with clearEdges. Rows are limited to the sink's clip and may be narrowed further per row by
 * optional start and width arrays.
 */
package unnamed;

final class SpanRasterizer {
   /**
    * scanline is the current row; records from activeIndex up to edgeLimit are the active edges,
    * readIndex points at the next pair to emit on that row, and xLeft and xRight hold the span
    * nextSpan last returned.
    */
   private static int xRight;
   private static int activeIndex;
   private static int xLeft;
   private static int scanline;
   private static int readIndex;
   private static int edgeCount;
   // each edge is stored as x, y of its upper end followed by x, y of its lower end
   private static int[] edges;
   private static int edgeLimit;

   private static final void addEdges(int[] points, int offset, int count) {
      // count is in ints, two per vertex, and each vertex adds at most one four-int edge, so 2 *
      // count more ints are enough; the array only grows and keeps the earlier edges.
      int required = edgeCount + (count << 1);

      try {
         if(edges == null || edges.length < required) {
            int[] grown = new int[required];

            for(int index = 0; index < edgeCount; ++index) {
               grown[index] = edges[index];
            }

            edges = grown;
         }
      } catch (IllegalStateException e) {
         throw e;
      }

      count += offset;
      // Starting from the last vertex closes the polygon with an edge back to the first.
      int previous = count - 2;

      for(int current = offset; current < count; current += 2) {
         int previousY = points[previous + 1];
         int currentY = points[current + 1];

         try {
            // Edges are stored top end first; horizontal edges, with equal y, are dropped, which
            // also keeps the slope divisors below nonzero.
            if(previousY < currentY) {
               edges[edgeCount++] = points[previous];
               edges[edgeCount++] = previousY;
               edges[edgeCount++] = points[current];
               edges[edgeCount++] = currentY;
            } else if(currentY < previousY) {
               edges[edgeCount++] = points[current];
               edges[edgeCount++] = currentY;
               edges[edgeCount++] = points[previous];
               edges[edgeCount++] = previousY;
            }
         } catch (IllegalStateException e) {
            throw e;
         }

         previous = current;
      }

   }

   private static final void sortEdges(int start, int end) {
      // Bubble sort of the active records by their fixed-point x: each pass moves the largest to
      // the end, so end shrinks by one record, and a pass with no swap ends the sort.
      while(end >= start + 8) {
         boolean sorted = true;

         for(int index = start + 4; index < end; index += 4) {
            int left = edges[index - 4];
            int right = edges[index];
            if(left > right) {
               sorted = false;
               edges[index - 4] = right;
               edges[index] = left;
               // Besides x, the slope and bottom y fields move with the record; the top y slot
               // stays where it is.
               left = edges[index - 2];
               edges[index - 2] = edges[index + 2];
               edges[index + 2] = left;
               left = edges[index - 1];
               edges[index - 1] = edges[index + 3];
               edges[index + 3] = left;
            }
         }

         try {
            if(sorted) {
               return;
            }
         } catch (IllegalStateException e) {
            throw e;
         }

         end -= 4;
      }

   }

   private static final void quickSort(int start, int end) {
      try {
         // Ranges are in ints with an exclusive end; one record or fewer is already sorted.
         if(end <= start + 4) {
            return;
         }
      } catch (IllegalStateException e) {
         throw e;
      }

      int pivot = start;
      int pivotX0 = edges[pivot];
      int pivotY0 = edges[pivot + 1];
      int pivotX1 = edges[pivot + 2];
      int pivotY1 = edges[pivot + 3];

      // Records whose top y is above the pivot's are moved in front of the pivot's slot, which
      // then advances by one record; the pivot's own values wait in locals and are written to its
      // final slot afterwards.
      for(int index = start + 4; index < end; index += 4) {
         int y = edges[index + 1];

         try {
            if(y < pivotY0) {
               edges[pivot] = edges[index];
               edges[pivot + 1] = y;
               edges[pivot + 2] = edges[index + 2];
               edges[pivot + 3] = edges[index + 3];
               pivot += 4;
               edges[index] = edges[pivot];
               edges[index + 1] = edges[pivot + 1];
               edges[index + 2] = edges[pivot + 2];
               edges[index + 3] = edges[pivot + 3];
            }
         } catch (IllegalStateException e) {
            throw e;
         }
      }

      edges[pivot] = pivotX0;
      edges[pivot + 1] = pivotY0;
      edges[pivot + 2] = pivotX1;
      edges[pivot + 3] = pivotY1;
      quickSort(start, pivot);
      quickSort(pivot + 4, end);
   }

   private static final void rasterize(Sink sink, int[] points, int offset, int count, int color, int[] clipStarts, int[] clipWidths) {
      int[] clip = new int[4];

      try {
         sink.getClip(clip);
         // Per-row arrays must have one entry per clip row, so row = y - clip[1] indexes them.
         if(clipStarts != null && clip[3] - clip[1] != clipStarts.length) {
            throw new IllegalStateException();
         }
      } catch (IllegalStateException e) {
         throw e;
      }

      clearEdges();
      addEdges(points, offset, count);
      prepareScan(clip[1]);

      while(nextSpan(clip[3])) {
         int left = xLeft;
         int right = xRight;
         int y = scanline;
         if(clipStarts != null) {
            int row = y - clip[1];
            // Each span is clamped to its row's window, which starts at clipStarts[row] + clip[0]
            // and has width clipWidths[row]; spans left empty are skipped.
            if(left < clipStarts[row] + clip[0]) {
               left = clipStarts[row] + clip[0];
            }

            if(right > clipStarts[row] + clipWidths[row] + clip[0]) {
               right = clipStarts[row] + clipWidths[row] + clip[0];
            }

            try {
               if(right - left <= 0) {
                  continue;
               }
            } catch (IllegalStateException e) {
               throw e;
            }
         }

         sink.drawHorizontalLine(left, y, right - left, color, 1);
      }

   }

   static final void rasterize(Sink sink, int[] points, int color, int[] clipStarts, int[] clipWidths) {
      rasterize(sink, points, 0, points.length, color, clipStarts, clipWidths);
   }

   private static final void prepareScan(int startY) {
      try {
         // With no edges, scanline 2147483646 makes nextSpan's first increment reach
         // Integer.MAX_VALUE, which is at or past any end row, so nextSpan returns false.
         if(edgeCount == 0) {
            readIndex = 0;
            edgeLimit = 0;
            activeIndex = 0;
            scanline = 2147483646;
            return;
         }
      } catch (IllegalStateException e) {
         throw e;
      }

      quickSort(0, edgeCount);
      int y = edges[1];
      // Rows above the clip top are not scanned; the fill starts at the clip row.
      if(y < startY) {
         y = startY;
      }

      int active = 0;

      int index;
      for(index = 0; index < edgeCount; index += 4) {
         int top = edges[index + 1];

         try {
            if(y < top) {
               break;
            }
         } catch (IllegalStateException e) {
            throw e;
         }

         int x = edges[index];
         // Slope is the change in x per row in 16.16 fixed point; x gets 32768, half a pixel, and
         // is moved down by the rows skipped. Example: edge (10,0) to (20,10) with startY 5 gives
         // slope 65536 and x (15 << 16) + 32768, which is pixel 15.
         int slope = (edges[index + 2] - x << 16) / (edges[index + 3] - top);
         edges[index] = (x << 16) + 32768 + (y - top) * slope;
         edges[index + 2] = slope;
      }

      activeIndex = active;
      edgeLimit = index;
      readIndex = index;
      // readIndex equals edgeLimit and scanline is one row early, so the first nextSpan call steps
      // onto row y and sorts the edges.
      scanline = y - 1;
   }

   private static final void clearEdges() {
      edgeCount = 0;
   }

   static final void rasterize(Sink sink, int[] points, int color) {
      // Same fill with no per-row limits.
      rasterize(sink, points, 0, points.length, color, (int[])null, (int[])null);
   }

   private static final boolean nextSpan(int endY) {
      int limit = edgeLimit;
      int read = readIndex;
      int y = scanline;

      // Runs whenever the current row's pairs are used up: it steps to the next row, activates and
      // retires edges, and sorts the rest again.
      while(read >= limit) {
         ++y;
         scanline = y;
         if(y >= endY) {
            return false;
         }

         int active = activeIndex;

         // Edges activated here start exactly on this row, because earlier rows already took every
         // smaller top, so x needs no offset for skipped rows.
         for(; limit < edgeCount; limit += 4) {
            int top = edges[limit + 1];

            try {
               if(y < top) {
                  break;
               }
            } catch (IllegalStateException e) {
               throw e;
            }

            int x = edges[limit];
            int slope = (edges[limit + 2] - x << 16) / (edges[limit + 3] - top);
            edges[limit] = (x << 16) + 32768;
            edges[limit + 2] = slope;
         }

         for(int index = active; index < limit; index += 4) {
            int bottom = edges[index + 3];

            try {
               // An edge that ends on this row is overwritten by the first active record, and the
               // active start moves up one record, dropping it from the range.
               if(y >= bottom) {
                  edges[index] = edges[active];
                  edges[index + 1] = edges[active + 1];
                  edges[index + 2] = edges[active + 2];
                  edges[index + 3] = edges[active + 3];
                  active += 4;
               }
            } catch (IllegalStateException e) {
               throw e;
            }
         }

         try {
            // The fill ends only when every edge has been retired, and that also resets edgeCount
            // for the next fill.
            if(active == edgeCount) {
               edgeCount = 0;
               return false;
            }
         } catch (IllegalStateException e) {
            throw e;
         }

         sortEdges(active, limit);
         activeIndex = active;
         edgeLimit = limit;
         read = active;
      }

      // Consecutive active edges pair up as the ends of a span; each edge's x steps by its slope
      // once per row, when its pair is emitted.
      xLeft = edges[read] >> 16;
      xRight = edges[read + 4] >> 16;
      edges[read] += edges[read + 2];
      edges[read + 4] += edges[read + 6];
      read += 8;
      readIndex = read;
      return true;
   }
}
