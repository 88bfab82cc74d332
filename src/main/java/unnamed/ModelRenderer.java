/*
 * Defines an abstract drawing back end whose abstract hooks subclasses supply, plus shared
 * routines that feed those hooks. The frame routines keep one call order: begin, then isReady,
 * then per-slot calls, then commit and flush; a renderer that is not ready is flushed and left
 * without commit. drawFrames blends two keyframes of a slot table by the fraction mask/cat,
 * wrapping angle channels, and passes each slot through drawRotated to drawSegment or
 * drawTextured. adjustAngles tilts and lifts a model from four ground samples, while buildBounds,
 * buildRotationMatrix and the map methods produce per-texture centres, matrices and texture
 * coordinates.
 */
package unnamed;

abstract class ModelRenderer {

	boolean dirty = false;

	abstract boolean isReady();

	abstract void begin();

	abstract byte[] getBytes();

	abstract int getFrameCount();

	abstract void setPosition(short x, short y);

	abstract void setRotation(int rotation);

	abstract void setScale(int scale);

	/**
	 * adjustAngles passes only a vertical shift here, with dx and dz 0.
	 */
	abstract void adjust(int dx, int dy, int dz);

	/**
	 * Takes adjustAngles' tilt measured along x, as a 14-bit angle.
	 */
	abstract void rotateX(int angle);

	/**
	 * adjustAngles passes its tilt measured along z here, as a 14-bit angle.
	 */
	abstract void selectTile(int tile);

	/**
	 * drawEntry passes each enabled slot's type and offsets here, and (0, 0, 0, 0) for an origin.
	 */
	abstract void addVertex(int tile, int ax, int ay, int az);

	abstract void commit();

	abstract void drawSprite(Transform3D transform, int idx, boolean flag);

	abstract void drawQuad
	(int cx, int cy, HeightLayer hl, HeightLayer hl2, int h, int minX, int minZ);

	abstract int getOffset();

	abstract void release();

	abstract void copyFrom
	(ModelRenderer dst, int dstVertexStart, int srcVertexStart, int count, boolean mirror);

	abstract int getIndex();

	abstract int getBaseIndex();

	abstract ModelRenderer createChild(byte mode, int capacity, boolean dynamic);

	abstract void reset();

	/**
	 * Receives slots from drawRotated, after the quarter turns, when the ANDed axis value is
	 * 65535; drawPair also calls it directly between its two passes.
	 */
	abstract void drawSegment
	(int tile, int[] vertex, int ax, int ay, int az, int rotation, boolean mirror);

	/**
	 * Receives every other slot from drawRotated, with the ANDed axis bits and the caller's
	 * transform array.
	 */
	abstract void drawTextured
	(int tile, int[] vertex, int ax, int ay, int az, boolean ob, int mask, int[] transform);

	abstract int getSize();

	abstract int getLimit();

	abstract void loadData(byte mode, byte[] data);

	abstract Object[][] getEmitters();

	abstract int getDepth();

	abstract void setDepth(int depth);

	abstract int getLevel();

	abstract void moveBy(int x, int y, int z);

	abstract void attach(Transform3D t);

	abstract int getHeight();

	abstract boolean isEnabled();

	abstract void setClip(int cat);

	abstract void flush();

	abstract boolean isBusy();

	abstract void setOffset(short x, short y);

	abstract Matrix resolve(Matrix matrix);

	abstract int getCount();

	abstract int getCapacity();

	abstract void setRegion(int dx, int dy, int dz, int rotation);

	abstract boolean tryDraw
	(int tile, int top, Transform3D t, boolean ob, int depth);

	abstract Object[][] getEffectors();

	abstract void setAlpha(int alpha);

	abstract boolean isVisible();

	abstract void bind
	(Transform3D t, SegmentHitbox h, int cat);

	/**
	 * The code reads t as a slot table: t[1] holds per-slot bits ANDed with axis, t[2] the
	 * per-slot type and t[3] the per-slot vertex groups. Keyframe a supplies the slots; when b is
	 * usable, each slot is blended from a toward b by mask/cat.
	 */
	private final void drawFrames
	(Object[] t, Sprite2 a, Sprite2 b, int mask,
	 int cat, int rotation, boolean[] depth, boolean mirror, boolean ob, int axis,
	 int[] transform) {

		// Without a second frame, or with mask 0, no blending is needed: a's entries are drawn as
		// stored, in their own order.
		if (b == null || mask == 0) {
			for (int i = 0; i < a.transformCount; i++) {
				int idx = a.transformIds[i];
				// A slot is drawn when there is no depth filter, when its depth flag equals
				// mirror, or when its type is 0; drawPair uses this to split slots between two
				// passes, and type-0 slots pass in both.
				if (depth == null || depth[idx] == mirror
					|| ((int[]) t[2])[idx] == 0) {
					int m2 = a.originIds[i];
					// An origin slot is drawn first, with type 0 and zero offsets, before the
					// slot's own transform.
					if (m2 != -1) {
						drawRotated
							(0, ((int[][]) t[3])[m2], 0, 0, 0,
								rotation, ob, axis &
									((int[]) t[1])[m2], transform);
					}
					drawRotated
						(((int[]) t[2])[idx],
							((int[][]) t[3])[idx],
							a.transformX[i], a.transformY[i], a.transformZ[i],
							rotation, ob, axis &
								((int[]) t[1])[idx], transform);
				}
			}
			return;
		}
		// t0 and t1 are cursors into a's and b's transformIds; the merge walk needs both id lists
		// ascending, since a cursor only advances when its current id equals idx.
		int t0 = 0;
		int t1 = 0;
		// The slot count is the first element of t[0] times a fixed constant; this walk visits
		// every slot id below it.
		for (int idx = 0; idx < ((int[]) t[0])[0] * -830516877; idx++) {

			int frame1 = 0;
			if (t0 < a.transformCount && a.transformIds[t0] == idx) {
				frame1 = 1;
			}
			int frame2 = 0;
			if (t1 < b.transformCount && b.transformIds[t1] == idx) {
				frame2 = 1;
			}
			if (frame1 == 0 && frame2 == 0) {
				continue;
			}
			// Filtered slots still advance any cursor that matched; otherwise that cursor would
			// stall on this id and no later slot of its frame would match.
			if (depth != null && depth[idx] != mirror &&
				((int[]) t[2])[idx] != 0) {
				if (frame1 != 0) {
					t0++;
				}
				if (frame2 != 0) {
					t1++;
				}
				continue;
			}
			short x1 = 0;
			short y1 = 0;
			short z1 = 0;
			short m1 = -1;
			byte flag1 = 0;
			short x2 = 0;
			short y2 = 0;
			short z2 = 0;
			short m2 = -1;
			byte flag2 = 0;
			int base = ((int[]) t[2])[idx];
			// A frame lacking this slot contributes a default of 128 on every axis for types 3 and
			// 10, and 0 otherwise.
			int budge = 0;
			if (base == 3 || base == 10) {
				budge = 128;
			}
			if (frame1 != 0) {
				x1 = a.transformX[t0];
				y1 = a.transformY[t0];
				z1 = a.transformZ[t0];
				m1 = a.originIds[t0];
				flag1 = a.transformFlags[t0];
				t0++;
			}
			else {
				x1 = y1 = z1 = (short) budge;
			}
			if (frame2 != 0) {
				x2 = b.transformX[t1];
				y2 = b.transformY[t1];
				z2 = b.transformZ[t1];
				m2 = b.originIds[t1];
				flag2 = b.transformFlags[t1];
				t1++;
			}
			else {
				x2 = y2 = z2 = (short) budge;
			}

			int ox;
			int oy;
			int oz;
			// (flag1 & 2) on a's entry or (flag2 & 1) on b's disables blending and keeps a's
			// values unchanged.
			if ((flag1 & 2) != 0 || (flag2 & 1) != 0) {
				ox = x1;
				oy = y1;
				oz = z1;
			}
			else if (base == 2) {
				// Type 2 channels are 14-bit angles, so each delta is taken mod 16384 and mapped
				// into -8192..8191 to blend the short way round; e.g. x1 16000 and x2 100 give dx
				// 484, and with mask/cat = 1/2 ox is 16242.
				int dx = x2 - x1 & 0x3fff;
				int dy = y2 - y1 & 0x3fff;
				int dz = z2 - z1 & 0x3fff;
				if (dx >= 8192) {
					dx -= 16384;
				}
				if (dy >= 8192) {
					dy -= 16384;
				}
				if (dz >= 8192) {
					dz -= 16384;
				}
				ox = x1 + dx * mask / cat & 0x3fff;
				oy = y1 + dy * mask / cat & 0x3fff;
				oz = z1 + dz * mask / cat & 0x3fff;
			}
			else if (base == 9) {
				// Type 9 blends only x, as a wrapped 14-bit angle, and forces y and z to 0.
				int dx = x2 - x1 & 0x3fff;
				if (dx >= 8192) {
					dx -= 16384;
				}
				ox = x1 + dx * mask / cat & 0x3fff;
				oy = 0;
				oz = 0;
			}
			else if (base == 7) {
				// Type 7 wraps only x, in 6 bits (values 0..63, deltas -32..31), and blends y and
				// z linearly.
				int dx = x2 - x1 & 0x3f;
				if (dx >= 32) {
					dx -= 64;
				}
				ox = x1 + dx * mask / cat & 0x3f;
				oy = y1 + (y2 - y1) * mask / cat;
				oz = z1 + (z2 - z1) * mask / cat;
			}
			else {
				// Plain linear blend with integer division; cat must be nonzero here or the
				// division throws ArithmeticException.
				ox = x1 + (x2 - x1) * mask / cat;
				oy = y1 + (y2 - y1) * mask / cat;
				oz = z1 + (z2 - z1) * mask / cat;
			}
			// The origin comes from a when a has one, otherwise from b.
			if (m1 != -1) {
				drawRotated
					(0, ((int[][]) t[3])[m1], 0, 0, 0,
						rotation, ob, axis &
							((int[]) t[1])[m1], transform);
			}
			else if (m2 != -1) {
				drawRotated
					(0, ((int[][]) t[3])[m2], 0, 0, 0,
						rotation, ob, axis &
							((int[]) t[1])[m2], transform);
			}
			drawRotated
				(base, ((int[][]) t[3])[idx], ox, oy, oz,
					rotation, ob, axis &
						((int[]) t[1])[idx], transform);
		}
	}

	protected ModelRenderer() {
	}

	// Draws an object's models at the transform CommandDispatcher.applyTransform has built for it: each model there is
	// drawn as ModelEntity draws its model, through bind with no hit box.
	static void render(ModelRenderer[] parts, boolean flag, RenderContext context, Object[] object, Transform3D transform, boolean shown) {
		// Null entries in parts are skipped, and each model is bound with a cat value of 1.
		for (ModelRenderer part : parts) {
			if (part != null) {
				part.bind(transform, null, 1);
			}
		}
	}

	/**
	 * Draws keyframe tile of t, blended toward keyframe frame1 of ob when that frame shares a's
	 * base table. Arguments shift when passed on: frame2 becomes drawFrames' mask, mask its cat,
	 * cat its rotation and thickness its ob flag. Axis 65535 sends a slot to drawSegment only when
	 * its t[1] entry has all low 16 bits set.
	 */
	final void drawLayer
	(Object[] t, int tile, Object[] ob, int frame1, int frame2, int mask, int cat,
	 boolean thickness) {

		if (tile == -1) {
			return;
		}
		begin();
		if (!isReady()) {
			flush();
			return;
		}
		Sprite2 a = ((Sprite2[]) t[3])[tile];
		Object[] t2 = a.base;
		Sprite2 b = null;
		if (ob != null) {
			b = ((Sprite2[]) ob[3])[frame1];
			// Base tables are compared by identity; a frame from another table cannot be blended,
			// so drawing uses a alone.
			if (b.base != t2) {
				b = null;
			}
		}
		drawFrames
			(t2, a, b, frame2, mask, cat, null, false,
				thickness, 65535, null);
		commit();
		flush();
	}

	/**
	 * Same flow as drawLayer, but it forwards axis and transform, so a slot whose t[1] bits ANDed
	 * with axis differ from 65535 goes to drawTextured.
	 */
	final void drawLayerMasked
	(Object[] t, int tile, Object[] ob, int frame1, int frame2, int mask, int cat,
	 int axis, boolean thickness, int[] transform) {

		if (tile == -1) {
			return;
		}
		begin();
		if (!isReady()) {
			flush();
			return;
		}
		Sprite2 a = ((Sprite2[]) t[3])[tile];
		Object[] t2 = a.base;
		Sprite2 b = null;
		if (ob != null) {
			b = ((Sprite2[]) ob[3])[frame1];
			if (b.base != t2) {
				b = null;
			}
		}
		drawFrames
			(t2, a, b, frame2, mask, cat, null, false,
				thickness, axis, transform);
		commit();
		flush();
	}

	/**
	 * For each texture index, takes the bounding box of the vertices of the listed faces that use
	 * it, then, for textures with a positive type, its centre and a scaled rotation matrix. The
	 * arrays come back null when the model has no face texture indices.
	 */
	final FaceData buildBounds(ModelData md, int[] faces, int count) {
		float[][] mtx = null;
		int[] cx = null;
		int[] cy = null;
		int[] cz = null;
		if (md.faceTextureIndices != null) {
			int bones = md.textureCount;
			int[] minX = new int[bones];
			int[] maxX = new int[bones];
			int[] minY = new int[bones];
			int[] maxY = new int[bones];
			int[] minZ = new int[bones];
			int[] maxZ = new int[bones];
			// Boxes start inverted; a texture that no listed face uses keeps these values, and its
			// centre works out to 0 because MAX_VALUE + (MIN_VALUE + 1) is 0.
			for (int i = 0; i < bones; i++) {
				minX[i] = Integer.MAX_VALUE;
				maxX[i] = Integer.MIN_VALUE + 1;
				minY[i] = Integer.MAX_VALUE;
				maxY[i] = Integer.MIN_VALUE + 1;
				minZ[i] = Integer.MAX_VALUE;
				maxZ[i] = Integer.MIN_VALUE + 1;
			}
			for (int j = 0; j < count; j++) {
				int idx = faces[j];
				// Faces with index -1 are skipped; other indices are masked with 255, so -2 maps
				// to box 254.
				if (md.faceTextureIndices[idx] == -1) {
					continue;
				}
				int b = md.faceTextureIndices[idx] & 255;
				for (int v = 0; v < 3; v++) {
					short vi;
					if (v == 0) {
						vi = md.faceA[idx];
					}
					else if (v == 1) {
						vi = md.faceB[idx];
					}
					else {
						vi = md.faceC[idx];
					}
					int vx = md.vertexX[vi];
					int vy = md.vertexY[vi];
					int vz = md.vertexZ[vi];
					if (vx < minX[b]) {
						minX[b] = vx;
					}
					if (vx > maxX[b]) {
						maxX[b] = vx;
					}
					if (vy < minY[b]) {
						minY[b] = vy;
					}
					if (vy > maxY[b]) {
						maxY[b] = vy;
					}
					if (vz < minZ[b]) {
						minZ[b] = vz;
					}
					if (vz > maxZ[b]) {
						maxZ[b] = vz;
					}
				}
			}
			cx = new int[bones];
			cy = new int[bones];
			cz = new int[bones];
			mtx = new float[bones][];
			for (int i = 0; i < bones; i++) {
				byte t = md.textureTypes[i];
				// Textures of type 0 or below keep a zero centre and a null matrix.
				if (t <= 0) {
					continue;
				}
				cx[i] = (minX[i] + maxX[i]) / 2;
				cy[i] = (minY[i] + maxY[i]) / 2;
				cz[i] = (minZ[i] + maxZ[i]) / 2;
				float rx = 1.0F;
				float ry = 1.0F;
				float rz = 1.0F;
				if (t == 1) {
					// For type 1 the sign of textureScaleX picks the axis it scales: positive
					// scales z by value/1024, negative scales x by -value/1024, and zero leaves
					// both at 1; e.g. -512 gives rx 0.5.
					int mirror = md.textureScaleX[i];
					if (mirror == 0) {
						rx = 1.0F;
						rz = 1.0F;
					}
					else if (mirror > 0) {
						rx = 1.0F;
						rz = (float) mirror / 1024.0F;
					}
					else {
						rz = 1.0F;
						rx = (float) (-mirror) / 1024.0F;
					}
					ry = 64.0F / (float) md.textureScaleY[i];
				}
				else if (t == 2) {
					// Type 2 divides 64 by each scale, while types above 2 divide each scale by
					// 1024.
					rx = 64.0F / (float) md.textureScaleX[i];
					ry = 64.0F / (float) md.textureScaleY[i];
					rz = 64.0F / (float) md.textureScaleZ[i];
				}
				else {
					rx = (float) md.textureScaleX[i] / 1024.0F;
					ry = (float) md.textureScaleY[i] / 1024.0F;
					rz = (float) md.textureScaleZ[i] / 1024.0F;
				}
				// The rotation byte is read unsigned and becomes the twist, in 256ths of a turn.
				mtx[i] = buildRotationMatrix
					(md.textureP[i], md.textureM[i], md.textureN[i],
						md.textureRotations[i] & 255, rx, ry, rz);
			}
		}
		return new FaceData(cx, cy, cz, mtx);
	}

	/**
	 * Turns a slot's offsets by r quarter turns in the x-z plane, in a way set by the slot type,
	 * then hands them on. Types 0 and 1 rotate as vectors, type 3 swaps x and z on odd turns
	 * without a sign change, type 2 negates as 14-bit angles, and other types pass through; e.g. r
	 * 1 on type 0 maps (x 10, z 20) to (20, -10).
	 */
	private final void drawRotated
	(int tile, int[] vertex, int ax, int ay, int az, int r, boolean ob,
	 int axis, int[] transform) {

		if (r == 1) {
			if (tile == 0 || tile == 1) {
				int tmp = -ax;
				ax = az;
				az = tmp;
			}
			else if (tile == 3) {
				int tmp = ax;
				ax = az;
				az = tmp;
			}
			else if (tile == 2) {
				int tmp = ax;
				ax = -az & 0x3fff;
				az = tmp & 0x3fff;
			}
		}
		else if (r == 2) {
			if (tile == 0 || tile == 1) {
				ax = -ax;
				az = -az;
			}
			else if (tile == 2) {
				ax = -ax & 0x3fff;
				az = -az & 0x3fff;
			}
		}
		else if (r == 3) {
			if (tile == 0 || tile == 1) {
				int tmp = ax;
				ax = -az;
				az = tmp;
			}
			else if (tile == 3) {
				int tmp = ax;
				ax = az;
				az = tmp;
			}
			else if (tile == 2) {
				int tmp = ax;
				ax = az & 0x3fff;
				az = -tmp & 0x3fff;
			}
		}
		// axis arrives already ANDed with the slot's t[1] bits; only the exact value 65535 routes
		// to drawSegment, the one hook that is also given r.
		if (axis != 65535) {
			drawTextured
				(tile, vertex, ax, ay, az, ob, axis, transform);
		}
		else {
			drawSegment
				(tile, vertex, ax, ay, az, r, ob);
		}
	}

	/**
	 * Builds a row-major 3x3 matrix: a twist about y, multiplied by a tilt about the horizontal
	 * axis perpendicular to (pitch, roll), with rows then scaled by rx, ry and rz.
	 */
	private final float[] buildRotationMatrix
	(int pitch, int yaw, int roll, int twist, float rx, float ry, float rz) {

		float[] rollMat = new float[9];
		float[] pitchMat = new float[9];
		float[] tmp = new float[9];
		// 0.024543693 is 2π/256, so twist counts 256ths of a turn; twist 64 gives a quarter turn.
		float cos = (float) Math.cos((float) twist * 0.024543693F);
		float sin = (float) Math.sin((float) twist * 0.024543693F);
		float angle = 1.0F - cos;
		rollMat[0] = cos;
		rollMat[1] = 0.0F;
		rollMat[2] = sin;
		rollMat[3] = 0.0F;
		rollMat[4] = 1.0F;
		rollMat[5] = 0.0F;
		rollMat[6] = -sin;
		rollMat[7] = 0.0F;
		rollMat[8] = cos;
		// yaw is read as the tilt's cosine in units of 1/32767, so 0 is a right-angle tilt and
		// 32767 none; magnitudes above 32767 make the square root NaN.
		cos = (float) yaw / 32767.0F;
		sin = -(float) Math.sqrt(1.0F - cos * cos);
		angle = 1.0F - cos;
		float nx = 1.0F;
		float nz = 0.0F;
		float d = (float) Math.sqrt(pitch * pitch + roll * roll);
		// With no tilt axis and a zero cosine, the twist matrix itself is returned; with no axis
		// but a nonzero cosine, the axis stays x.
		if (d == 0.0F && cos == 0.0F) {
			tmp = rollMat;
		}
		else {
			if (d != 0.0F) {
				nx = -(float) roll / d;
				nz = (float) pitch / d;
			}
			// Rotation about the axis (nx, 0, nz) whose cosine is cos, in Rodrigues form.
			pitchMat[0] = cos + nx * nx * angle;
			pitchMat[1] = nz * sin;
			pitchMat[2] = nz * nx * angle;
			pitchMat[3] = -nz * sin;
			pitchMat[4] = cos;
			pitchMat[5] = nx * sin;
			pitchMat[6] = nx * nz * angle;
			pitchMat[7] = -nx * sin;
			pitchMat[8] = cos + nz * nz * angle;
			// tmp is rollMat times pitchMat, row by column.
			tmp[0] = rollMat[0] * pitchMat[0]
				+ rollMat[1] * pitchMat[3]
				+ rollMat[2] * pitchMat[6];
			tmp[1] = rollMat[0] * pitchMat[1]
				+ rollMat[1] * pitchMat[4]
				+ rollMat[2] * pitchMat[7];
			tmp[2] = rollMat[0] * pitchMat[2]
				+ rollMat[1] * pitchMat[5]
				+ rollMat[2] * pitchMat[8];
			tmp[3] = rollMat[3] * pitchMat[0]
				+ rollMat[4] * pitchMat[3]
				+ rollMat[5] * pitchMat[6];
			tmp[4] = rollMat[3] * pitchMat[1]
				+ rollMat[4] * pitchMat[4]
				+ rollMat[5] * pitchMat[7];
			tmp[5] = rollMat[3] * pitchMat[2]
				+ rollMat[4] * pitchMat[5]
				+ rollMat[5] * pitchMat[8];
			tmp[6] = rollMat[6] * pitchMat[0]
				+ rollMat[7] * pitchMat[3]
				+ rollMat[8] * pitchMat[6];
			tmp[7] = rollMat[6] * pitchMat[1]
				+ rollMat[7] * pitchMat[4]
				+ rollMat[8] * pitchMat[7];
			tmp[8] = rollMat[6] * pitchMat[2]
				+ rollMat[7] * pitchMat[5]
				+ rollMat[8] * pitchMat[8];
		}
		// The map methods take px, py and pz from rows 0, 1 and 2, so rx, ry and rz scale those
		// outputs.
		tmp[0] *= rx;
		tmp[1] *= rx;
		tmp[2] *= rx;
		tmp[3] *= ry;
		tmp[4] *= ry;
		tmp[5] *= ry;
		tmp[6] *= rz;
		tmp[7] *= rz;
		tmp[8] *= rz;
		return tmp;
	}

	// Planar texture coordinates of a point, projected on the given face.
	final void mapPlanar
	(int x, int y, int z, int originX, int originY, int originZ, int face, float[] matrix,
	 int rotation, float offsetX, float offsetY, float offsetZ, float[] uv) {
		int dx = x - originX;
		int dy = y - originY;
		int dz = z - originZ;
		float px = dx * matrix[0] + dy * matrix[1] + dz * matrix[2];
		float py = dx * matrix[3] + dy * matrix[4] + dz * matrix[5];
		float pz = dx * matrix[6] + dy * matrix[7] + dz * matrix[8];
		float u;
		float v;
		// Face numbers follow getDominantFace: 0 and 1 are the y faces, 2 and 3 the z faces, 4 and
		// 5 the x faces; each adds 0.5, so the origin lands mid-texture.
		if (face == 0) {
			u = px + offsetX + 0.5F;
			v = -pz + offsetZ + 0.5F;
		}
		else if (face == 1) {
			u = px + offsetX + 0.5F;
			v = pz + offsetZ + 0.5F;
		}
		else if (face == 2) {
			u = -px + offsetX + 0.5F;
			v = -py + offsetY + 0.5F;
		}
		else if (face == 3) {
			u = px + offsetX + 0.5F;
			v = -py + offsetY + 0.5F;
		}
		else if (face == 4) {
			u = pz + offsetZ + 0.5F;
			v = -py + offsetY + 0.5F;
		}
		else {
			u = -pz + offsetZ + 0.5F;
			v = -py + offsetY + 0.5F;
		}
		// The quarter turns pivot on (0, 0) after the 0.5 shift, so rotation 2 maps (0.7, 0.2) to
		// (-0.7, -0.2).
		if (rotation == 1) {
			float tmp = u;
			u = -v;
			v = tmp;
		}
		else if (rotation == 2) {
			u = -u;
			v = -v;
		}
		else if (rotation == 3) {
			float tmp = u;
			u = v;
			v = -tmp;
		}
		uv[0] = u;
		uv[1] = v;
	}

	// Cylindrical texture coordinates of a point around the matrix's y axis.
	final void mapCylindrical
	(int x, int y, int z, int originX, int originY, int originZ, float[] matrix,
	 float scale, int rotation, float offset, float[] uv) {
		int dx = x - originX;
		int dy = y - originY;
		int dz = z - originZ;
		float px = dx * matrix[0] + dy * matrix[1] + dz * matrix[2];
		float py = dx * matrix[3] + dy * matrix[4] + dz * matrix[5];
		// u is the angle around the y axis as a fraction of a turn, from 0 to 1; a point straight
		// along +z gives 0.5.
		float u = (float) Math.atan2(px, dx * matrix[6] + dy * matrix[7] + dz * matrix[8])
			/ 6.2831855F + 0.5F;
		if (scale != 1.0F) {
			u *= scale;
		}
		float v = py + 0.5F + offset;
		if (rotation == 1) {
			float tmp = u;
			u = -v;
			v = tmp;
		}
		else if (rotation == 2) {
			u = -u;
			v = -v;
		}
		else if (rotation == 3) {
			float tmp = u;
			u = v;
			v = -tmp;
		}
		uv[0] = u;
		uv[1] = v;
	}

	/**
	 * Emits each enabled slot of keyframe sprite through addVertex, with no blending or rotation,
	 * and an all-zero vertex before any slot that has an origin.
	 */
	void drawEntry
	(Object[] t, int sprite) {
		if (sprite == -1) {
			return;
		}
		begin();
		if (!isReady()) {
			flush();
			return;
		}
		Sprite2 a = ((Sprite2[]) t[3])[sprite];
		Object[] t2 = a.base;
		for (int i = 0; i < a.transformCount; i++) {
			short s = a.transformIds[i];
			// t2[4] holds per-slot enabled flags; disabled slots are skipped.
			if (!((boolean[]) t2[4])[s]) {
				continue;
			}
			if (a.originIds[i] != -1) {
				addVertex(0, 0, 0, 0);
			}
			int t3 = ((int[]) t2[2])[s];
			addVertex(t3, a.transformX[i], a.transformY[i], a.transformZ[i]);
		}
		commit();
		flush();
	}

	/**
	 * Draws two keyframe sets in one begin-commit cycle: first the slots of the first set whose
	 * depth flag is false, then those of the second whose flag is true.
	 */
	final void drawPair
	(Object[] t, int tile, Object[] ob, int frame1, int frame2, int mask,
	 Object[] at, int tile2, Object[] bt, int frame3, int frame4, int mask2,
	 boolean[] depth, boolean mirror) {
		if (tile == -1) {
			return;
		}
		// Without a depth table or a second tile, only the first set is drawn, through drawLayer
		// with rotation 0.
		if (depth == null || tile2 == -1) {
			drawLayer
				(t, tile, ob, frame1, frame2, mask, 0, mirror);
			return;
		}
		begin();
		if (!isReady()) {
			flush();
			return;
		}
		Sprite2 a = ((Sprite2[]) t[3])[tile];
		Object[] t2 = a.base;
		Sprite2 b = null;
		if (ob != null) {
			b = ((Sprite2[]) ob[3])[frame1];
			if (b.base != t2) {
				b = null;
			}
		}
		drawFrames
			(t2, a, b, frame2, mask, 0, depth, false,
				mirror, 65535, null);
		Sprite2 c = ((Sprite2[]) at[3])[tile2];
		Object[] t3 = c.base;
		Sprite2 d = null;
		if (bt != null) {
			d = ((Sprite2[]) bt[3])[frame3];
			if (d.base != t3) {
				d = null;
			}
		}
		// An empty type-0 segment with zero offsets goes between the two passes.
		drawSegment
			(0, new int[0], 0, 0, 0, 0, mirror);
		drawFrames
			(t3, c, d, frame4, mask2, 0, depth, true,
				mirror, 65535, null);
		commit();
		flush();
	}

	/**
	 * Fits a footprint of width by length centred on (tx, tz) to the ground sampled from hm: a
	 * tilt along z through selectTile, then one along x through rotateX, then a vertical shift
	 * through adjust.
	 */
	final void adjustAngles
	(HeightLayer hm, int tx, int hcur, int tz, int width, int length, int sx, int sz) {
		int angleSlope = 0;
		int angleX = 0;
		int angleZ = 0;
		// y1 is the low-z low-x corner, y2 low-z high-x, y3 high-z low-x and y4 high-z high-x; for
		// odd sizes integer halving spans one unit less, e.g. length 5 spans -2..2.
		int y1 = hm.sampleHeight(tz + -length / 2, tx + -width / 2, -12251);
		int y2 = hm.sampleHeight(tz + -length / 2, tx + width / 2, -12251);
		int y3 = hm.sampleHeight(tz + length / 2, tx + -width / 2, -12251);
		int y4 = hm.sampleHeight(tz + length / 2, tx + width / 2, -12251);
		int north = y1 < y2 ? y1 : y2;
		int east = y3 < y4 ? y3 : y4;
		int south = y2 < y4 ? y2 : y4;
		int west = y1 < y3 ? y1 : y3;
		if (length != 0) {
			double a = Math.atan2(north - east, length);
			// 2607.5945876176133 is 16384/2π, turning radians into a 14-bit angle where 16384 is a
			// full turn; negative angles wrap to values above 8192.
			angleSlope = (int) (a * 2607.5945876176133D) & 0x3fff;
			if (angleSlope != 0) {
				// A nonzero sx caps the tilt at sx either way: with sx 512, 1000 becomes 512,
				// 15000 becomes 15872, and 16000 stays.
				if (sx != 0) {
					if (angleSlope > 8192) {
						int top = 16384 - sx;
						if (angleSlope < top) {
							angleSlope = top;
						}
					}
					else if (angleSlope > sx) {
						angleSlope = sx;
					}
				}
				selectTile(angleSlope);
			}
		}
		if (width != 0) {
			double a = Math.atan2(west - south, width);
			angleX = (int) (a * 2607.5945876176133D) & 0x3fff;
			if (angleX != 0) {
				if (sz != 0) {
					if (angleX > 8192) {
						int top = 16384 - sz;
						if (angleX < top) {
							angleX = top;
						}
					}
					else if (angleX > sz) {
						angleX = sz;
					}
				}
				rotateX(angleX);
			}
		}
		// The shift uses the lower of the two diagonal sums, halved: corners 10, 20, 30 and 40
		// give 50 both ways, so the model moves by 25 - hcur.
		int hr = y1 + y4;
		if (y2 + y3 < hr) {
			hr = y2 + y3;
		}
		int ch = (hr >> 1) - hcur;
		if (ch != 0) {
			adjust(0, ch, 0);
		}
	}

	// Index of the face (0..5) that the dominant component of the vector points to.
	final int getDominantFace(float x, float y, float z) {
		// Ties fall through to the x test, so (1, 1, 0) gives 4 and the zero vector gives 5.
		float absX = x < 0.0F ? -x : x;
		float absY = y < 0.0F ? -y : y;
		float absZ = z < 0.0F ? -z : z;
		if (absY > absX && absY > absZ) {
			if (y > 0.0F) {
				return 0;
			}
			return 1;
		}
		if (absZ > absX && absZ > absY) {
			if (z > 0.0F) {
				return 2;
			}
			return 3;
		}
		if (x > 0.0F) {
			return 4;
		}
		return 5;
	}

	// Spherical texture coordinates of a point around the given origin.
	final void mapSpherical
	(int x, int y, int z, int originX, int originY, int originZ, float[] matrix,
	 int rotation, float offset, float[] uv) {
		int dx = x - originX;
		int dy = y - originY;
		int dz = z - originZ;
		float px = dx * matrix[0] + dy * matrix[1] + dz * matrix[2];
		float py = dx * matrix[3] + dy * matrix[4] + dz * matrix[5];
		float pz = dx * matrix[6] + dy * matrix[7] + dz * matrix[8];
		// A point at the origin gives length 0, so py / length is NaN, and so is v.
		float length = (float) Math.sqrt(px * px + py * py + pz * pz);
		float u = (float) Math.atan2(px, pz) / 6.2831855F + 0.5F;
		// Before offset, v runs from 0 straight down to 1 straight up; a point on +y gives 1.
		float v = (float) Math.asin(py / length) / 3.1415927F + 0.5F + offset;
		if (rotation == 1) {
			float tmp = u;
			u = -v;
			v = tmp;
		}
		else if (rotation == 2) {
			u = -u;
			v = -v;
		}
		else if (rotation == 3) {
			float tmp = u;
			u = v;
			v = -tmp;
		}
		uv[0] = u;
		uv[1] = v;
	}
}
