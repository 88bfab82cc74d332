package unnamed;

// A light overlay of a ground, as TerrainRenderer.addOverlay makes it: [0] its vertices by place while it is built,
// [1] the light, [2], [5] and [8] the ground's normals (z, x, y) at the corners of its tiles, [3] its list node,
// [4] the context, [6] and [11] its colour and position attributes, [7] and [12] its vertex and index buffers, [9] and
// [13] the bytes they are made of while it is built, [10] the ground, [14] its ints ([0] and [4] its first and last
// tile x, [2] and [1] its first and last tile z, [3] the count of its indices).
final class VertexEmitter {

	// Adds the index of the overlay's vertex at (x, z) in the tile, making the vertex where the overlay has none there
	// yet: its place on the ground (three floats) and the light's colour (four bytes), lit by the light's intensity,
	// its falloff over the light's radius and the angle of the ground's normal at its nearest tile corner.
	static void emit(int x, int tileY, int row, int guard, Object[] region, int z, int tileX, int column) {
		HeightLayer ground = (HeightLayer) region[10];
		Object[] context = (Object[]) region[4];
		boolean bigEndian = ((boolean[]) context[42])[26];
		// Stored scaled; the multiplier gives the shift, and a tile is 1 << shift units wide.
		int shift = ground.tileShift * -1589066315;
		int worldX = (tileX << shift) + x;
		int worldZ = (tileY << shift) + z;
		// worldX fills the high half and worldZ the low. The mask keeps a negative worldZ from
		// filling the high half with ones.
		long key = (long) worldX << 32 | worldZ & 0xffffffffL;
		VertexEntry entry = (VertexEntry) ((IntObjectMap) region[0]).find(key);
		Object[] vertices = (Object[]) region[9];
		if (entry == null) {
			// Each vertex is 16 bytes: 12 of place and 4 of colour. So bytes written / 16 is the
			// new vertex's index. Past 32767 the short turns negative, and the & 0xffff below
			// restores it.
			entry = new VertexEntry((short) (((int[]) vertices[0])[0] * -661522447 / 16));
			((IntObjectMap) region[0]).insert(entry, key);
			int[] light = (int[]) ((Object[]) region[1])[0];
			int worldY = ground.sampleHeight(worldZ, worldX, 0);
			// Rounds to the nearer corner (shift must be at least 1). Example: with shift 9, x 300
			// gives (300 + 256) >> 9 = 1, the far corner.
			int cornerX = column + (x + (1 << shift - 1) >> shift);
			int cornerZ = row + (z + (1 << shift - 1) >> shift);
			float toX = light[0] - worldX;
			float toY = light[1] - worldY;
			float toZ = light[2] - worldZ;
			float distance = (float) Math.sqrt(toX * toX + toY * toY + toZ * toZ);
			// At zero distance the light counts as straight on, which avoids 0 / 0. Otherwise this
			// is the cosine of the angle to the light, given unit normals.
			float facing = distance == 0.0F ? 1.0F : (((float[][]) region[5])[cornerX][cornerZ] * toX + ((float[][]) region[8])[cornerX][cornerZ] * toY + ((float[][]) region[2])[cornerX][cornerZ] * toZ) / distance;
			// Intensity times a falloff that reaches 0 at the light's radius, times facing. Both
			// clamp at 0, so ground beyond the radius or facing away adds nothing. Example: half
			// the radius, straight on, intensity 1 gives 0.5, so red 200 becomes 100.
			float scale = ((float[]) ((Object[]) region[1])[2])[0] * Math.max(0.0F, 1.0F - distance / light[3]) * Math.max(0.0F, facing);
			putFloat(vertices, worldX, bigEndian);
			putFloat(vertices, worldY, bigEndian);
			putFloat(vertices, worldZ, bigEndian);
			// Clamped because scale exceeds 1 when the intensity does.
			ByteEmitter.write(vertices, Math.min(255, (int) ((light[4] >> 16 & 0xff) * scale)), (byte) 0);
			ByteEmitter.write(vertices, Math.min(255, (int) ((light[4] >> 8 & 0xff) * scale)), (byte) 0);
			ByteEmitter.write(vertices, Math.min(255, (int) ((light[4] & 0xff) * scale)), (byte) 0);
			ByteEmitter.write(vertices, 255, (byte) 0);
		}
		// An index is written on every call but the vertex only the first time, so corners at one
		// place share one vertex.
		if (bigEndian) {
			ShortWriter.write(0, entry.index & 0xffff, (Object[]) region[13]);
		} else {
			Invokable.writeIndex(entry.index & 0xffff, (byte) 0, (Object[]) region[13]);
		}
	}

	private static void putFloat(Object[] buffer, float value, boolean bigEndian) {
		int bits = Float.floatToRawIntBits(value);
		if (bigEndian) {
			// The whole int goes in one write for big-endian; the little-endian path writes the
			// low half first.
			StreamWriter.write(buffer, bits, 0);
		} else {
			Invokable.writeIndex(bits, (byte) 0, buffer);
			Invokable.writeIndex(bits >> 16, (byte) 0, buffer);
		}
	}
}
