/*
 * Tests a triangle against the depth buffer of a DepthCanvas, or writes it there, by walking its
 * edges in fixed point. rasterizeTriangle rejects oversized or zero-area input and widens the
 * triangle by one row at its top and bottom. It computes edge slopes as x per row times 4096 and
 * depth gradients times 256. It then walks two edges row by row from the top vertex and passes
 * each span to scanSpan. In mode 1 scanSpan keeps the smaller depth at each pixel. In any other
 * mode it only tests, and the first pixel whose biased depth is below the stored one ends the
 * whole call with false.
 */
package unnamed;

final class Rasterizer
{
	/**
	 * Handles one row: rowStart is the buffer index of column 0, z0 is the depth at column 0 and
	 * dz is the step per column, so the first pixel gets z0 + dz * x0. The span is clipped to [0,
	 * width) and covers x0 through x1 - 1, and an empty span returns true. Pixels are handled four
	 * at a time and then one at a time for the remaining (x1 - x0) mod 4; a 10-pixel span takes
	 * two groups and two single steps.
	 */
	private final boolean scanSpan(int[] depths, int rowStart, int bias, int x0, int x1,
				int z0, int dz, int width)
	{
		if(x1 > width)
			x1 = width;

		if(x0 < 0)
			x0 = 0;

		if(x0 >= x1)
			return true;
		
		// Starts one before x0 because every step pre-increments idx.
		int idx = rowStart + (x0 - 1);
		int quads = (x1 - x0) >> 2;
		int z = z0 + dz * x0;
		
		if(mode == 1) {
			// Adds the number of four-pixel groups, so the 10-pixel span above adds 2.
			pixelsWritten += quads;
			
			while(--quads >= 0) {
				if(z < depths[++idx]) depths[idx] = z; // 0
				z += dz;
				if(z < depths[++idx]) depths[idx] = z; // 1
				z += dz;
				if(z < depths[++idx]) depths[idx] = z; // 2
				z += dz;
				if(z < depths[++idx]) depths[idx] = z; // 3
				z += dz;
			}
			
			quads = (x1 - x0) & 0x03;
			
			while(--quads >= 0) {
				if(z < depths[++idx]) depths[idx] = z; // 0
				z += dz;
			}
		} else {
			// Lowers the tested depth by the same 38656 that the mode 2 vertex pretest subtracts,
			// and leaves the buffer unchanged.
			z -= 38656;
			
			while(--quads >= 0) {
				if(z < depths[++idx]) return false;
				z += dz;
				if(z < depths[++idx]) return false; // 1
				z += dz;
				if(z < depths[++idx]) return false; // 2
				z += dz;
				if(z < depths[++idx]) return false; // 3
				z += dz;
			}
			
			quads = (x1 - x0) & 0x03;
			
			while(--quads >= 0) {
				if(z < depths[++idx]) return false; // 0
				z += dz;
			}
		}
		
		return true;
	}
	
	private DepthCanvas target;
	/**
	 * Mode 1 writes depths; any other value only tests, and mode 2 also pretests the three
	 * vertices.
	 */
	int mode;
	int pixelsWritten = 0;
	
	Rasterizer(DepthCanvas target) {
		this.target = target;
	}
	
	/**
	 * Returns true when the triangle was written in mode 1, or in other modes when no covered
	 * pixel passes the biased test, or when it lies wholly below the canvas. Returns false for a
	 * vertex beyond ±2014, a zero-area triangle, or any passing pixel. The buffer holds depths
	 * scaled by 256, as the z << 8 terms show.
	 */
	final boolean rasterizeTriangle(int y0, int y1, int y2, int x0, int x1, int x2,
				int z0, int z1, int z2)
	{
		// Keeping each coordinate within ±2014 holds x << 12 to about 8.2 million, far inside int
		// range.
		if(y0 > 2014 || y1 > 2014 || y2 > 2014
					|| x0 > 2014 || x1 > 2014 || x2 > 2014)
			return false;

		if(y0 < -2014 || y1 < -2014 || y2 < -2014
					|| x0 < -2014 || x1 < -2014 || x2 < -2014)
			return false;
		
		// Fails early when any vertex whose pixel index falls inside the buffer already has a
		// biased depth below the stored value.
		if(mode == 2) {
			int pos = x0 + y0 * target.width;
			if(pos >= 0 && pos < target.depthBuffer.length && (z0 << 8) - 38656 < target.depthBuffer[pos])
				return false;
		
			pos = x1 + y1 * target.width;
			if(pos >= 0 && pos < target.depthBuffer.length && (z1 << 8) - 38656 < target.depthBuffer[pos])
				return false;
		
			pos = x2 + y2 * target.width;
			if(pos >= 0 && pos < target.depthBuffer.length && (z2 << 8) - 38656 < target.depthBuffer[pos])
				return false;
		}
		
		// The deltas are taken before the row widening below, so det and the depth gradients come
		// from the true vertices.
		int dx1 = x1 - x0, dy1 = y1 - y0;
		int dx2 = x2 - x0, dy2 = y2 - y0;
		int dz1 = z1 - z0, dz2 = z2 - z0;

		// Moves the topmost vertex up one row and the lower of the other two down one row; ys 5,
		// 9, 7 become 4, 10, 7.
		if(y0 < y1 && y0 < y2) {
			y0--;

			if(y1 > y2)
				y1++;
			else
				y2++;
		} else if(y1 < y2) {
			y1--;

			if(y0 > y2)
				y0++;
			else
				y2++;
		} else {
			y2--;
			
			if(y0 > y1)
				y0++;
			else
				y1++;
		}

		// s0, s1 and s2 are x steps per row along edges v0-v1, v1-v2 and v2-v0 in 1/4096 pixel,
		// and a flat edge keeps 0. For example, x from 0 to 8 over 4 rows gives (8 << 12) / 4 =
		// 8192, two pixels per row.
		int s0 = 0;
		int s1 = 0;
		int s2 = 0;
		
		if(y1 != y0)
			s0 = ((x1 - x0) << 12) / (y1 - y0);
		
		if(y2 != y1)
			s1 = ((x2 - x1) << 12) / (y2 - y1);
		
		if(y2 != y0)
			s2 = ((x0 - x2) << 12) / (y0 - y2);
		
		// Twice the signed area; zero means collinear points. (0,0), (10,0), (0,10) gives 10 * 10
		// - 0 * 0 = 100.
		int det = dx1 * dy2 - dx2 * dy1;
		if(det == 0)
			return false;
		
		// These are the depth steps per column and per row of the plane through the vertices,
		// scaled by 256. With dz1 = 5, dy2 = 10, dz2 = dy1 = 0 and det = 100, zdx = (50 << 8) /
		// 100 = 128.
		int zdx = (((dz1 * dy2) - (dz2 * dy1)) << 8) / det;
		int zdy = (((dz2 * dx1) - (dz1 * dx2)) << 8) / det;
		
		// Top vertex is v0. The two lower rows are clamped to the canvas height, so the walk ends
		// at the last row.
		if(y0 <= y1 && y0 <= y2) {
			if(y0 >= target.height)
				return true;

			if(y1 > target.height)
				y1 = target.height;
			
			if(y2 > target.height)
				y2 = target.height;
			
			// This is the plane's depth at column 0 of row y0, plus one column step. For example,
			// z0 = 10, x0 = 4 and zdx = 256 give 2560 - 1024 + 256 = 1792.
			int z = (z0 << 8) - zdx * x0 + zdx;
			
			// v1 is reached before v2, so edge v0-v2 runs the full height, and v1-v2 replaces
			// v0-v1 at row y1.
			if(y1 < y2) {
				int xb = x0 << 12;
				int xa = xb;

				// Rows above the canvas are skipped by stepping both edges and the depth -y0 rows;
				// y0 = -3 with s2 = 4096 moves xb by 12288, three pixels.
				if(y0 < 0) {// first line adjust
					xb -= s2 * y0;
					xa -= s0 * y0;
					z -= zdy * y0;
					y0 = 0;
				}

				int xc = x1 << 12;

				// xc starts at v1 and is only walked from row y1 on, so it is advanced only by its
				// own rows above 0.
				if(y1 < 0) {// second line adjust
					xc  -= s1 * y1;
					y1 = 0;
				}
				
				// The edge with the smaller slope from the shared top vertex is on the left. When
				// y0 equals y1, s0 stayed 0, so s2 is compared with s1 instead.
				if((y0 != y1 && s2 < s0) || (y0 == y1 && s2 > s1)) {
					int v2 = y2 - y1;
					int v1 = y1 - y0;
					int scanline = y0 * target.width;
					
					// Each loop runs its row count, and none when the count is 0 or less. Each
					// span reaches from one column left of the left edge through the right edge's
					// column.
					while(--v1 >= 0) {
						if(!scanSpan(target.depthBuffer, scanline, 0, (xb >> 12) - 1,
									(xa >> 12) + 1, z, zdx, target.width))
							return false;
				
						xb += s2;
						xa += s0;
						z += zdy;
						scanline += target.width;
					}

					while(--v2 >= 0) {
						if(!scanSpan(target.depthBuffer, scanline, 0, (xb >> 12) - 1,
								(xc >> 12) + 1, z, zdx, target.width))
							return false;
				
						xb += s2;
						xc += s1;
						z += zdy;
						scanline += target.width;
					}

					return true;
				} else {
					int v2 = y2 - y1;
					int v1 = y1 - y0;
					int scanline = y0 * target.width;
					
					while(--v1 >= 0) {
						if(!scanSpan(target.depthBuffer, scanline, 0, (xa >> 12) - 1,
								(xb >> 12) + 1, z, zdx, target.width))
							return false;
						
						xb += s2;
						xa += s0;
						z += zdy;
						scanline += target.width;
					}

					while(--v2 >= 0) {
						if(!scanSpan(target.depthBuffer, scanline, 0, (xc >> 12) - 1,
								(xb >> 12) + 1, z, zdx, target.width))
							return false;
						
						xb += s2;
						xc += s1;
						z += zdy;
						scanline += target.width;
					}

					return true;
				}
			} else {
				int xc = x0 << 12;
				int xa = xc;
				
				if(y0 < 0) {
					xa -= s2 * y0;
					xc -= s0 * y0;
					z -= zdy * y0;
					y0 = 0;
				}
				
				int xb = x2 << 12;
				
				if(y2 < 0) {
					xb -= s1 * y2;
					y2 = 0;
				}
				
				if((y0 != y2 && s2 < s0) || (y0 == y2 && s1 > s0)) {
					int v1 = y1 - y2;
					int v2 = y2 - y0;
					int scanline = y0 * target.width;
					
					while(--v2 >= 0) {
						if(!scanSpan(target.depthBuffer, scanline, 0, (xa >> 12) - 1,
								(xc >> 12) + 1, z, zdx, target.width))
							return false;
						
						xa += s2;
						xc += s0;
						z += zdy;
						scanline += target.width;
					}

					while(--v1 >= 0) {
						if(!scanSpan(target.depthBuffer, scanline, 0, (xb >> 12) - 1,
								(xc >> 12) + 1, z, zdx, target.width))
							return false;
						
						xb += s1;
						xc += s0;
						z += zdy;
						scanline += target.width;
					}

					return true;
				} else {
					int v1 = y1 - y2;
					int v2 = y2 - y0;
					int scanline = y0 * target.width; 
					
					while(--v2 >= 0) {
						if(!scanSpan(target.depthBuffer, scanline, 0, (xc >> 12) - 1,
								(xa >> 12) + 1, z, zdx, target.width))
							return false;
						
						xa += s2;
						xc += s0;
						z += zdy;
						scanline += target.width;
					}

					while(--v1 >= 0) {
						if(!scanSpan(target.depthBuffer, scanline, 0, (xc >> 12) - 1,
									(xb >> 12) + 1, z, zdx, target.width))
							return false;
						
						xb += s1;
						xc += s0;
						z += zdy;
						scanline += target.width;
					}

					return true;
				}
			}
		} else if(y1 <= y2) {
			if(y1 >= target.height)
				return true;

			if(y2 > target.height)
				y2 = target.height;
			
			if(y0 > target.height)
				y0 = target.height;
			
			int z = (z1 << 8) - zdx * x1 + zdx;
			
			// v2 comes before v0, so v1-v0 (s0) is the long edge and v2-v0 (s2) takes over at row
			// y2.
			if(y2 < y0) {
				int xa = x1 << 12;
				int xb = xa;

				if(y1 < 0) {
					xa -= s0 * y1;
					xb -= s1 * y1;
					z -= zdy * y1;
					y1 = 0;
				}
				
				int xc = x2 << 12;

				if(y2 < 0) {
					xc -= s2 * y2;
					y2 = 0;
				}
				
				if((y1 != y2 && s0 < s1) || (y1 == y2 && s0 > s2)) {
					int v1 = y0 - y2;
					int v2 = y2 - y1;
					int scanline = y1 * target.width;
	
					while(--v2 >= 0) {
						if(!scanSpan(target.depthBuffer, scanline, 0, (xa >> 12) - 1,
									(xb >> 12) + 1, z, zdx, target.width))
							return false;
				
						xa += s0;
						xb += s1;
						z += zdy;
						scanline += target.width;
					}
					
					while(--v1 >= 0) {
						if(!scanSpan(target.depthBuffer, scanline, 0, (xa >> 12) - 1,
								(xc >> 12) + 1, z, zdx, target.width))
							return false;
				
						xa += s0;
						xc += s2;
						z += zdy;
						scanline += target.width;
					}
	
					return true;
				} else {
					int v1 = y0 - y2;
					int v2 = y2 - y1;
					int scanline = y1 * target.width;
	
					while(--v2 >= 0) {
						if(!scanSpan(target.depthBuffer, scanline, 0, (xb >> 12) - 1,
								(xa >> 12) + 1, z, zdx, target.width))
							return false;
				
						xa += s0;
						xb += s1;
						z += zdy;
						scanline += target.width;
					}

					while(--v1 >= 0) {
						if(!scanSpan(target.depthBuffer, scanline, 0, (xc >> 12) - 1,
									(xa >> 12) + 1, z, zdx, target.width))
							return false;					
						
						xa += s0;
						xc += s2;
						z += zdy;
						scanline += target.width;
					}
	
					return true;
				}
			} else {
				int xb = x1 << 12;
				int xa = xb;

				if(y1 < 0) {
					xa -= s0 * y1;
					xb -= s1 * y1;
					z -= zdy * y1;
					y1 = 0;
				}

				int xc = x0 << 12;

				if(y0 < 0) {
					xc -= s2 * y0;
					y0 = 0;
				}

				if(s0 < s1) {
					int v2 = y2 - y0;
					int v1 = y0 - y1;
					int scanline = y1 * target.width;
	
					while(--v1 >= 0) {
						if(!scanSpan(target.depthBuffer, scanline, 0, (xa >> 12) - 1,
								(xb >> 12) + 1, z, zdx, target.width))
							return false;
						
						xa += s0;
						xb += s1;
						z += zdy;
						scanline += target.width;
					}

					while(--v2 >= 0) {
						if(!scanSpan(target.depthBuffer, scanline, 0, (xc >> 12) - 1,
								(xb >> 12) + 1, z, zdx, target.width))
							return false;
						
						xc += s2;
						xb += s1;
						z += zdy;
						scanline += target.width;
					}

					return true;
				} else {
					int v2 = y2 - y0;
					int v1 = y0 - y1;
					int scanline = y1 * target.width;
	
					while(--v1 >= 0) {
						if(!scanSpan(target.depthBuffer, scanline, 0, (xb >> 12) - 1,
								(xa >> 12) + 1, z, zdx, target.width))
							return false;
						
						xa += s0;
						xb += s1;
						z += zdy;
						scanline += target.width;
					}
					
					while(--v2 >= 0) {
						if(!scanSpan(target.depthBuffer, scanline, 0, (xb >> 12) - 1,
									(xc >> 12) + 1, z, zdx, target.width))
							return false;
						
						xc += s2;
						xb += s1;
						z += zdy;
						scanline += target.width;
					}

					return true;
				}
			}
		} else {
			// Top vertex is v2: here y1 > y2, and either case that failed above forces y0 > y2 as
			// well.
			if(y2 >= target.height)
				return true;
			
			if(y0 > target.height)
				y0 = target.height;
			
			if(y1 > target.height)
				y1 = target.height;
			
			int z = (z2 << 8) - zdx * x2 + zdx;

			// v0 comes first, so v2-v1 (s1) is the long edge and v0-v1 (s0) takes over at row y0.
			if(y0 < y1) {
				int xc = x2 << 12;
				int xb = xc;

				if(y2 < 0) {
					xc -= s1 * y2;
					xb -= s2 * y2;
					z -= zdy * y2;
					y2 = 0;
				}

				int xa = x0 << 12;

				if(y0 < 0) {
					xa -= s0 * y0;
					y0 = 0;
				}

				if(s1 < s2) {
					int v2 = y1 - y0;
					int v1 = y0 - y2;
					int scanline = y2 * target.width;
	
					while(--v1 >= 0) {
						if(!scanSpan(target.depthBuffer, scanline, 0, (xc >> 12) - 1,
								(xb >> 12) + 1, z, zdx, target.width))
							return false;
						
						xc += s1;
						xb += s2;
						z += zdy;
						scanline += target.width;
					}

					while(--v2 >= 0) {
						if(!scanSpan(target.depthBuffer, scanline, 0, (xc >> 12) - 1,
								(xa >> 12) + 1, z, zdx, target.width))
							return false;
						
						xc += s1;
						xa += s0;
						z += zdy;
						scanline += target.width;
					}
	
					return true;
				} else {
					int v2 = y1 - y0;
					int v1 = y0 - y2;
					int scanline = y2 * target.width;
	
					while(--v1 >= 0) {
						if(!scanSpan(target.depthBuffer, scanline, 0, (xb >> 12) - 1,
								(xc >> 12) + 1, z, zdx, target.width))
							return false;
						
						xc += s1;
						xb += s2;
						z += zdy;
						scanline += target.width;
					}

					while(--v2 >= 0) {
						if(!scanSpan(target.depthBuffer, scanline, 0, (xa >> 12) - 1,
								(xc >> 12) + 1, z, zdx, target.width))
							return false;
						
						xc += s1;
						xa += s0;
						z += zdy;
						scanline += target.width;
					}
	
					return true;
				}
			}

			// Reached when y1 <= y0, so v2-v0 (s2) is the long edge and v1-v0 (s0) takes over at
			// row y1.
			int xa = x2 << 12;
			int xc = xa;

			if(y2 < 0) {
				xa -= s1 * y2;
				xc -= s2 * y2;
				z -= zdy * y2;
				y2 = 0;
			}

			int xb = x1 << 12;

			if(y1 < 0) {
				xb -= s0 * y1;
				y1 = 0;
			}

			if(s1 < s2) {
				int v2 = y0 - y1;
				int v1 = y1 - y2;
				int scanline = y2 * target.width;
	
				while(--v1 >= 0) {
					if(!scanSpan(target.depthBuffer, scanline, 0, (xa >> 12) - 1,
							(xc >> 12) + 1, z, zdx, target.width))
						return false;

					xa += s1;
					xc += s2;
					z += zdy;
					scanline += target.width;
				}

				while(--v2 >= 0) {
					if(!scanSpan(target.depthBuffer, scanline, 0, (xb >> 12) - 1,
								(xc >> 12) + 1, z, zdx, target.width))
						return false;
				
					xb += s0;
					xc += s2;
					z += zdy;
					scanline += target.width;
				}

				return true;
			} else {
				int v2 = y0 - y1;
				int v1 = y1 - y2;
				int scanline = y2 * target.width;
	
				while(--v1 >= 0) {
					if(!scanSpan(target.depthBuffer, scanline, 0, (xc >> 12) - 1,
								(xa >> 12) + 1, z, zdx, target.width))
						return false;

					xa += s1;
					xc += s2;
					z += zdy;
					scanline += target.width;
				}

				while(--v2 >= 0) {
					if(!scanSpan(target.depthBuffer, scanline, 0, (xc >> 12) - 1,
								(xb >> 12) + 1, z, zdx, target.width))
						return false;

					xb += s0;
					xc += s2;
					z += zdy;
					scanline += target.width;
				}

				return true;
			}
		}
	}
}
