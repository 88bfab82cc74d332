package unnamed;

// The software toolkit's model: its data drawn face by face through SpanRasterizer into the toolkit, far faces
// first and faces turned away left out, each in its colour lit by the toolkit's light; attach places its particle
// emitters and effectors. Textures, animation and the operations that the software toolkit's callers do not reach
// do nothing here.
final class SoftwareModel extends ModelRenderer {
	private final SoftwareSink sink;
	private final ModelData data;
	private final int ambient;
	private final int contrast;

	SoftwareModel(SoftwareSink sink, ModelData data, int ambient, int contrast) {
		this.sink = sink;
		this.data = data;
		this.ambient = ambient;
		this.contrast = contrast;
	}

	// The least or greatest of the vertices' values on an axis.
	private int bound(int[] values, boolean greatest) {
		// On a model with no vertices, the loop never runs and the seed comes back: MIN_VALUE for
		// greatest, MAX_VALUE for least.
		int bound = greatest ? Integer.MIN_VALUE : Integer.MAX_VALUE;
		for (int i = 0; i < this.data.vertexCount; i++) {
			bound = greatest ? Math.max(bound, values[i]) : Math.min(bound, values[i]);
		}
		return bound;
	}

	// The bounds: y from getLevel to getOffset, x from getFrameCount to getCapacity, the nearest z getCount.
	@Override
	final int getOffset() {
		return this.bound(this.data.vertexY, true);
	}

	@Override
	final int getLevel() {
		return this.bound(this.data.vertexY, false);
	}

	@Override
	final int getCapacity() {
		return this.bound(this.data.vertexX, true);
	}

	@Override
	final int getFrameCount() {
		return this.bound(this.data.vertexX, false);
	}

	@Override
	final int getCount() {
		return this.bound(this.data.vertexZ, false);
	}

	// A copy of the model; its textures are not drawn, so there is nothing of its own to give it.
	@Override
	final ModelRenderer createChild(byte mode, int capacity, boolean dynamic) {
		// Shares this model's data arrays rather than copying them, so a change made through
		// either model shows in both.
		return new SoftwareModel(this.sink, this.data, this.ambient, this.contrast);
	}

	// Gives the faces of one texture another: textures are not drawn here.
	@Override
	final void setOffset(short from, short to) {
	}

	// Draws the model placed by the transform.
	@Override
	final void bind(Transform3D transform, SegmentHitbox hitbox, int flags) {
		// world holds x, y and z per vertex. screen holds four values per vertex: screen x, screen
		// y, view depth and projected depth.
		float[] world = new float[this.data.vertexCount * 3];
		float[] screen = new float[this.data.vertexCount * 4];
		float[] point = new float[4];
		for (int i = 0; i < this.data.vertexCount; i++) {
			// transformPoint fills the first three entries of point. project takes its coordinates
			// by value, so writing its result back into point is fine.
			transform.transformPoint(this.data.vertexX[i], this.data.vertexY[i], this.data.vertexZ[i], point);
			System.arraycopy(point, 0, world, i * 3, 3);
			this.sink.project(point[0], point[1], point[2], point);
			System.arraycopy(point, 0, screen, i * 4, 4);
		}
		int[] order = new int[this.data.faceCount];
		float[] depths = new float[this.data.faceCount];
		int shown = 0;
		for (int face = 0; face < this.data.faceCount; face++) {
			// Vertex indices become offsets into screen, which holds four floats per vertex.
			int a = this.data.faceA[face] * 4;
			int b = this.data.faceB[face] * 4;
			int c = this.data.faceC[face] * 4;
			boolean inside = true;
			for (int corner : new int[] { a, b, c }) {
				// A face is kept only when all three corners have a projected depth from 0 to 1,
				// that is, between the near and far planes.
				inside &= screen[corner + 3] >= 0.0F && screen[corner + 3] <= 1.0F;
			}
			// This is twice the signed screen area. Only a negative area is drawn, so faces of the
			// other winding, and faces of zero area, are dropped.
			float area = (screen[b] - screen[a]) * (screen[c + 1] - screen[a + 1]) - (screen[b + 1] - screen[a + 1]) * (screen[c] - screen[a]);
			if (inside && area < 0.0F) {
				// The sum of the three view depths. It is only compared between faces, so there is
				// no need to divide it by three.
				depths[face] = screen[a + 2] + screen[b + 2] + screen[c + 2];
				order[shown++] = face;
			}
		}
		// Boxed so Arrays.sort can take a comparator. That sort is stable, so faces of equal depth
		// keep their face order.
		Integer[] sorted = new Integer[shown];
		for (int i = 0; i < shown; i++) {
			sorted[i] = order[i];
		}
		// The greatest depth sum comes first, so far faces are drawn first and near faces paint
		// over them.
		java.util.Arrays.sort(sorted, (first, second) -> Float.compare(depths[second], depths[first]));
		for (int face : sorted) {
			int a = this.data.faceA[face];
			int b = this.data.faceB[face];
			int c = this.data.faceC[face];
			// Casting to int truncates the screen coordinates toward zero.
			SpanRasterizer.rasterize(this.sink, new int[] { (int) screen[a * 4], (int) screen[a * 4 + 1], (int) screen[b * 4], (int) screen[b * 4 + 1], (int) screen[c * 4],
					(int) screen[c * 4 + 1] }, this.shade(face, world, a * 3, b * 3, c * 3));
		}
	}

	// A face's colour lit by the toolkit's light: the ambient share, and the light's share by how squarely the
	// face's outward side ((b - a) x (c - a)) faces the light, which shines along its direction.
	private int shade(int face, float[] world, int a, int b, int c) {
		float ux = world[b] - world[a], uy = world[b + 1] - world[a + 1], uz = world[b + 2] - world[a + 2];
		float vx = world[c] - world[a], vy = world[c + 1] - world[a + 1], vz = world[c + 2] - world[a + 2];
		// The normal is (b - a) x (c - a). It need not be unit length, because dividing by both
		// lengths below cancels it out.
		float nx = uy * vz - uz * vy, ny = uz * vx - ux * vz, nz = ux * vy - uy * vx;
		float[] light = this.sink.lightDirection;
		// This is the cosine between the normal and the light, negated, so a face whose normal
		// points against the light's direction is lit.
		double facing = -(nx * light[0] + ny * light[1] + nz * light[2])
				/ Math.sqrt((nx * nx + ny * ny + nz * nz) * (light[0] * light[0] + light[1] * light[1] + light[2] * light[2]));
		// For example, ambientIntensity 1, ambient 128, lightIntensity 1, facing 1 and contrast
		// 512 give 0.5 + 0.5 = 1.
		double level = this.sink.ambientIntensity * this.ambient / 256.0D + this.sink.lightIntensity * Math.max(facing, 0.0D) * this.contrast / 1024.0D;
		// Clamped to 0 to 1, so no channel ever goes above its base channel times the light's.
		level = Math.min(Math.max(level, 0.0D), 1.0D);
		// Only the low 16 bits of the face colour index the table.
		int base = ColorTable.hslToRgb[this.data.faceColors[face] & 0xffff];
		int color = 0;
		for (int shift = 16; shift >= 0; shift -= 8) {
			// Red, then green, then blue: the base channel times the light's channel over 255,
			// then times the level. For example, 200 and 128 give 100, and at level 0.5 that gives
			// 50.
			color |= (int) ((base >> shift & 0xff) * (this.sink.lightColor >> shift & 0xff) / 255 * level) << shift;
		}
		// With no alpha table, alpha is 0 and the face is opaque. The stored value is
		// transparency, so the top byte becomes 255 - alpha: 64 gives 191.
		int alpha = this.data.faceAlphas == null ? 0 : this.data.faceAlphas[face] & 0xff;
		return 255 - alpha << 24 | color;
	}

	// Places the model's particle emitters and effectors by the transform, in their records as the particle
	// system reads them.
	@Override
	final void attach(Transform3D transform) {
		// One scratch point serves every placement; each call to place overwrites it before it is
		// read.
		float[] point = new float[3];
		// Either list may be null, and then it is skipped.
		if (this.data.emitters != null) {
			for (Object[] emitter : this.data.emitters) {
				int[] ints = (int[]) emitter[0];
				// Vertex ids are read back through their multipliers, and positions are stored
				// through theirs, in the form the particle system reads.
				this.place(transform, ints[5] * 2111509819, point);
				// The cast truncates each coordinate before the multiply, and the multiply may
				// wrap around.
				ints[0] = (int) point[0] * -544220467;
				ints[1] = (int) point[1] * 996237045;
				ints[11] = (int) point[2] * 1555099781;
				this.place(transform, ints[2] * -1869132451, point);
				ints[6] = (int) point[0] * -1256256567;
				ints[8] = (int) point[1] * 1537220749;
				ints[10] = (int) point[2] * -1290275539;
				this.place(transform, ints[3] * 995735303, point);
				ints[7] = (int) point[0] * 1072683469;
				ints[9] = (int) point[1] * 353249725;
				ints[12] = (int) point[2] * 35901195;
			}
		}
		if (this.data.effectors != null) {
			for (Object[] effector : this.data.effectors) {
				// An effector with a record in [2] gets its position written there; otherwise it
				// is written into the effector's own [0].
				Object[] target = effector[2] != null ? (Object[]) effector[2] : effector;
				// The Camera is made once per effector and is reloaded from the transform on every
				// attach.
				if (effector[1] == null) {
					effector[1] = new Camera();
				}
				((Camera) effector[1]).load(transform);
				this.place(transform, ((int[]) effector[0])[2] * -1397202835, point);
				((int[]) target[0])[3] = (int) point[0] * -1167376901;
				((int[]) target[0])[0] = (int) point[1] * -598185217;
				((int[]) target[0])[1] = (int) point[2] * 307488491;
			}
		}
	}

	private void place(Transform3D transform, int vertex, float[] out) {
		// vertex must be below vertexCount, or the arrays throw.
		transform.transformPoint(this.data.vertexX[vertex], this.data.vertexY[vertex], this.data.vertexZ[vertex], out);
	}

	@Override
	final Object[][] getEmitters() {
		return this.data.emitters;
	}

	@Override
	final Object[][] getEffectors() {
		return this.data.effectors;
	}

	@Override
	final boolean isReady() {
		return true;
	}

	@Override
	final void begin() {
	}

	@Override
	final byte[] getBytes() {
		return null;
	}

	@Override
	final void setPosition(short x, short y) {
	}

	@Override
	final void setRotation(int rotation) {
	}

	@Override
	final void setScale(int scale) {
	}

	@Override
	final void adjust(int dx, int dy, int dz) {
	}

	@Override
	final void rotateX(int angle) {
	}

	@Override
	final void selectTile(int tile) {
	}

	@Override
	final void addVertex(int tile, int ax, int ay, int az) {
	}

	@Override
	final void commit() {
	}

	@Override
	final void drawSprite(Transform3D transform, int idx, boolean flag) {
	}

	@Override
	final void drawQuad(int cx, int cy, HeightLayer hl, HeightLayer hl2, int h, int minX, int minZ) {
	}

	@Override
	final void release() {
	}

	@Override
	final void copyFrom(ModelRenderer dst, int dstVertexStart, int srcVertexStart, int count, boolean mirror) {
	}

	@Override
	final int getIndex() {
		return 0;
	}

	@Override
	final int getBaseIndex() {
		return 0;
	}

	@Override
	final void reset() {
	}

	@Override
	final void drawSegment(int tile, int[] vertex, int ax, int ay, int az, int rotation, boolean mirror) {
	}

	@Override
	final void drawTextured(int tile, int[] vertex, int ax, int ay, int az, boolean ob, int mask, int[] transform) {
	}

	@Override
	final int getSize() {
		return 0;
	}

	@Override
	final int getLimit() {
		return 0;
	}

	@Override
	final void loadData(byte mode, byte[] data) {
	}

	@Override
	final int getDepth() {
		return 0;
	}

	@Override
	final void setDepth(int depth) {
	}

	@Override
	final void moveBy(int x, int y, int z) {
	}

	@Override
	final int getHeight() {
		return 0;
	}

	@Override
	final boolean isEnabled() {
		return true;
	}

	@Override
	final void setClip(int cat) {
	}

	@Override
	final void flush() {
	}

	@Override
	final boolean isBusy() {
		return false;
	}

	@Override
	final Matrix resolve(Matrix matrix) {
		return matrix;
	}

	@Override
	final void setRegion(int dx, int dy, int dz, int rotation) {
	}

	@Override
	final boolean tryDraw(int tile, int top, Transform3D t, boolean ob, int depth) {
		return false;
	}

	@Override
	final void setAlpha(int alpha) {
	}

	@Override
	final boolean isVisible() {
		return true;
	}
}
