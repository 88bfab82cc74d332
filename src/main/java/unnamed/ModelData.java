package unnamed;

// A model as it is loaded, before a toolkit builds it: vertices, faces, texture mappings, the records of its
// particle emitters and effectors, and the material layers. For a texture mapping of a type above 0, its three
// corner slots (textureP, M, N) hold the mapping's direction, as ModelRenderer.buildBounds reads them.
final class ModelData {
	int version;
	int vertexCount;
	// the vertices in use, which ModelEntity sets once it has added them
	int activeVertexCount;
	int[] vertexX;
	int[] vertexY;
	int[] vertexZ;
	int[] vertexSkins;
	short[] vertexFlags;
	int faceCount;
	short[] faceA;
	short[] faceB;
	short[] faceC;
	byte[] faceTypes;
	byte[] facePriorities;
	byte[] faceAlphas;
	byte[] faceTextureIndices;
	short[] faceColors;
	short[] faceTextures;
	int[] faceSkins;
	byte priority;
	short[] faceMaterials;
	int textureCount;
	byte[] textureTypes;
	short[] textureP;
	short[] textureM;
	short[] textureN;
	int[] textureScaleX;
	int[] textureScaleY;
	int[] textureScaleZ;
	byte[] textureRotations;
	byte[] textureDirections;
	int[] textureSpeeds;
	int[] textureOffsetsU;
	int[] textureOffsetsV;
	Object[][] emitters;
	Object[][] effectors;
	Object[][] layers;

	ModelData() {
	}

	// Room for the vertices, faces and texture mappings that the add calls then fill, counting them.
	ModelData(int vertices, int faces, int textures) {
		// The fields not made here (vertexFlags, faceTextureIndices, faceMaterials, speeds,
		// offsets, emitters, effectors, layers) stay null.
		this.vertexX = new int[vertices];
		this.vertexY = new int[vertices];
		this.vertexZ = new int[vertices];
		this.vertexSkins = new int[vertices];
		this.faceA = new short[faces];
		this.faceB = new short[faces];
		this.faceC = new short[faces];
		this.faceTypes = new byte[faces];
		this.facePriorities = new byte[faces];
		this.faceAlphas = new byte[faces];
		this.faceColors = new short[faces];
		this.faceTextures = new short[faces];
		this.faceSkins = new int[faces];
		this.textureTypes = new byte[textures];
		this.textureP = new short[textures];
		this.textureM = new short[textures];
		this.textureN = new short[textures];
		this.textureScaleX = new int[textures];
		this.textureScaleY = new int[textures];
		this.textureScaleZ = new int[textures];
		this.textureRotations = new byte[textures];
		this.textureDirections = new byte[textures];
	}

	// The model of the id in the archive (file 0 of its group), null where there is none; the README's cache-store
	// section gives the file's form. A model without emitters has no emitter records.
	static ModelData load(Object[] archive, int id, int guard) {
		// The id names the group. The result is null when the archive has no such file.
		byte[] file = ArchiveReader.read(id, (byte) 0, 0, archive);
		if (file == null) {
			return null;
		}
		Object[] buffer = ObjectArrayFactory.create(new Object[3], -2097, file);
		// Java evaluates arguments left to right, so this reads the vertex count, the face count
		// and then the texture count, in file order.
		ModelData model = new ModelData(Checksum.readUnsignedShort(0, buffer), Checksum.readUnsignedShort(0, buffer), ByteReader.read((byte) 0, buffer));
		while (model.vertexCount < model.vertexX.length) {
			// Each coordinate is cast to short, so 65535 comes out as -1.
			model.addVertex((short) Checksum.readUnsignedShort(0, buffer), (short) Checksum.readUnsignedShort(0, buffer), (short) Checksum.readUnsignedShort(0, buffer));
		}
		model.activeVertexCount = model.vertexCount;
		// Only a model with texture mappings carries a texture-index byte for each face.
		if (model.textureTypes.length > 0) {
			model.faceTextureIndices = new byte[model.faceA.length];
		}
		while (model.faceCount < model.faceA.length) {
			// The face fields come in this order in the file: a, b, c, type, priority, colour,
			// alpha, texture.
			model.addFace(Checksum.readUnsignedShort(0, buffer), Checksum.readUnsignedShort(0, buffer), Checksum.readUnsignedShort(0, buffer), (byte) ByteReader.read((byte) 0, buffer),
					(byte) ByteReader.read((byte) 0, buffer), (short) Checksum.readUnsignedShort(0, buffer), (byte) ByteReader.read((byte) 0, buffer), (short) Checksum.readUnsignedShort(0, buffer));
			if (model.faceTextureIndices != null) {
				// addFace has already advanced faceCount, so this face sits at faceCount - 1.
				model.faceTextureIndices[model.faceCount - 1] = (byte) ByteReader.read((byte) 0, buffer);
			}
		}
		while (model.textureCount < model.textureTypes.length) {
			// The order is p, m, n, three scales, rotation, direction, type. The scales are
			// sign-extended from short.
			model.addTexture((short) Checksum.readUnsignedShort(0, buffer), (short) Checksum.readUnsignedShort(0, buffer), (short) Checksum.readUnsignedShort(0, buffer), (short) Checksum.readUnsignedShort(0, buffer),
					(short) Checksum.readUnsignedShort(0, buffer), (short) Checksum.readUnsignedShort(0, buffer), (byte) ByteReader.read((byte) 0, buffer), (byte) ByteReader.read((byte) 0, buffer),
					(byte) ByteReader.read((byte) 0, buffer));
		}
		// With no emitters, emitters stays null rather than empty.
		int emitterCount = ByteReader.read((byte) 0, buffer);
		if (emitterCount > 0) {
			model.emitters = new Object[emitterCount][];
		}
		for (int index = 0; index < emitterCount; index++) {
			// Only four of the thirteen ints are read, and the rest stay 0.
			int[] ints = new int[13];
			// These are stored scaled, in the read order [4], [5], [2], [3], so moving a line
			// changes which value lands where.
			ints[4] = Checksum.readUnsignedShort(0, buffer) * 1711588329;
			ints[5] = Checksum.readUnsignedShort(0, buffer) * -1777402893;
			ints[2] = Checksum.readUnsignedShort(0, buffer) * -2022084875;
			ints[3] = Checksum.readUnsignedShort(0, buffer) * -1446246729;
			// Slot [1] stays null, and [2] holds the emitter's one byte.
			model.emitters[index] = new Object[] { ints, null, new byte[] { (byte) ByteReader.read((byte) 0, buffer) } };
		}
		return model;
	}

	void addVertex(int x, int y, int z) {
		this.vertexX[this.vertexCount] = x;
		this.vertexY[this.vertexCount] = y;
		this.vertexZ[this.vertexCount] = z;
		this.vertexCount++;
	}

	/**
	 * Vertex indices above 32767 wrap negative as shorts, so 40000 becomes -25536.
	 */
	void addFace(int a, int b, int c, byte type, byte priority, short color, byte alpha, short texture) {
		this.faceA[this.faceCount] = (short) a;
		this.faceB[this.faceCount] = (short) b;
		this.faceC[this.faceCount] = (short) c;
		this.faceTypes[this.faceCount] = type;
		this.facePriorities[this.faceCount] = priority;
		this.faceColors[this.faceCount] = color;
		this.faceAlphas[this.faceCount] = alpha;
		this.faceTextures[this.faceCount] = texture;
		this.faceCount++;
	}

	// A texture mapping: its corners or direction, its scale on each axis, its rotation, direction and type.
	void addTexture(short p, short m, short n, short scaleX, short scaleY, short scaleZ, byte rotation, byte direction, byte type) {
		this.textureP[this.textureCount] = p;
		this.textureM[this.textureCount] = m;
		this.textureN[this.textureCount] = n;
		this.textureScaleX[this.textureCount] = scaleX;
		this.textureScaleY[this.textureCount] = scaleY;
		this.textureScaleZ[this.textureCount] = scaleZ;
		this.textureRotations[this.textureCount] = rotation;
		this.textureDirections[this.textureCount] = direction;
		this.textureTypes[this.textureCount] = type;
		this.textureCount++;
	}

	// Turns the vertices by the 14-bit angles: about x, then y, then z.
	void rotate(int x, int y, int z) {
		for (int i = 0; i < this.vertexCount; i++) {
			int vx = this.vertexX[i];
			int vy = this.vertexY[i];
			int vz = this.vertexZ[i];
			// turned keeps the new y so that the z line below still uses the old y. The tables
			// hold values with 14 fraction bits.
			int turned = vy * TrigTable.cosine[x] - vz * TrigTable.sine[x] >> 14;
			vz = vy * TrigTable.sine[x] + vz * TrigTable.cosine[x] >> 14;
			vy = turned;
			turned = vx * TrigTable.cosine[y] + vz * TrigTable.sine[y] >> 14;
			vz = vz * TrigTable.cosine[y] - vx * TrigTable.sine[y] >> 14;
			vx = turned;
			turned = vx * TrigTable.cosine[z] - vy * TrigTable.sine[z] >> 14;
			vy = vx * TrigTable.sine[z] + vy * TrigTable.cosine[z] >> 14;
			this.vertexX[i] = turned;
			this.vertexY[i] = vy;
			this.vertexZ[i] = vz;
		}
	}
}
