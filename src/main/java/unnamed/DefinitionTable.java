package unnamed;

// The world map's definitions. Each loads as ResourceCache.lookupOrCreate loads its own: from a loader ([0] its
// ints, [1] its ObjectCache, [2] its archive), group GroupIdMapper.map(id) and file FileIdMapper.map(id), decoded
// an opcode at a time up to opcode 0, then kept in the cache under its id. An entry holds [0] its ints, [2] its
// loader; a loc [8] its flags and [17] its variants; a map scene [1] its flag.
final class DefinitionTable {
	static final int UNDERLAY = 0;
	static final int OVERLAY = 1;
	static final int LOC = 2;
	static final int MAP_SCENE = 3;

	// The item definitions' loader, as ResourceCache.lookupOrCreate reads it; [0][1] the item count times 64442309.
	static Object[] items;

	// An underlay: [0][4] its hue times its weight / 256, [0][2] its saturation, [0][6] its lightness (0 to 255 each),
	// [0][1] its weight (of 256) among the underlays that WorldMapRenderer averages.
	static Object[] get(Object[] loader, byte guard, int id) {
		return load(loader, id, UNDERLAY);
	}

	// A map section: the map's rectangle ([0][3] and [0][2] its first and last column, [0][4] and [0][5] its first and
	// last row) that shows the world's ([0][1] and [0][7] its columns, [0][6] and [0][8] its rows) on the plane [0][0];
	// [1] its node.
	static Object[] create(int mapMinY, int mapMaxY, int mapMinX, int worldMaxX, int worldMinX, int worldMinY, int guard, int plane, Object[] holder,
			int mapMaxX, int worldMaxY) {
		// The world's bounds and plane are stored plain, and the map's bounds scaled.
		holder[0] = new int[] { plane, worldMinX, mapMaxX * 1484795199, mapMinX * -1284899625, mapMinY * -296447425, mapMaxY * -1477440681, worldMinY,
				worldMaxX, worldMaxY };
		holder[1] = new ObjectArrayHolder(holder);
		return holder;
	}

	static Object[] load(Object[] loader, int id, int kind) {
		Object[] entry;
		// The cache and the archive have locks of their own, so a load never holds both.
		synchronized (loader[1]) {
			entry = (Object[]) ((ObjectCache) loader[1]).get(id);
		}
		if (entry != null) {
			// A hit hands back the shared record, not a fresh one.
			return entry;
		}
		byte[] data;
		synchronized (loader[2]) {
			// Data may be null, and then the entry keeps its defaults.
			data = ArchiveReader.read(GroupIdMapper.map(id, 0), (byte) 0, FileIdMapper.map(id, 0), (Object[]) loader[2]);
		}
		// entry[1] and entry[8] are made for every kind, so readers never find them null.
		entry = new Object[18];
		int[] fields = new int[19];
		entry[0] = fields;
		entry[1] = new boolean[1];
		entry[2] = loader;
		entry[8] = new boolean[11];
		// Defaults are stored as decode stores a read value. Overlay -1476649295 is -1 times
		// 1476649295, and loc 536375465 is 1 times 536375465. Loc 1324844059 and -738448003 are -1
		// times their fields' multipliers.
		if (kind == OVERLAY) {
			// no colour, texture or second colour: -1 each
			fields[0] = -1476649295;
			fields[1] = 604233415;
			fields[3] = 1143276755;
		} else if (kind == LOC) {
			// one tile by one, no map function and no map scene
			fields[0] = 536375465;
			fields[9] = 1951925675;
			fields[6] = 1324844059;
			fields[18] = -738448003;
		} else if (kind == MAP_SCENE) {
			fields[0] = -1;
		}
		if (data != null) {
			Object[] buffer = ObjectArrayFactory.create(new Object[3], -2097, data);
			// Opcode 0 ends the entry.
			for (int opcode; (opcode = ByteReader.read((byte) 0, buffer)) != 0;) {
				decode(entry, kind, opcode, buffer);
			}
		}
		// Two threads loading one id may both decode it, since no lock spans the whole load.
		synchronized (loader[1]) {
			((ObjectCache) loader[1]).put(entry, id);
		}
		return entry;
	}

	// Underlay 1: hue, saturation, lightness (a byte each), weight (2 bytes). Overlay 1: its colour, 2: its texture,
	// 3: its second colour (2 bytes each; a colour is hue << 10 | saturation << 7 | lightness, as ColorTable reads it).
	// Loc 1: its width and length (a byte each), 2: its map function, 3: its map scene (2 bytes each), 4: its map
	// scene turns with it, 5: its map scene is flipped when the byte is 1, 6: the variable (2 bytes) whose value picks
	// among its variants (a count byte, then 2 bytes each, 65535 for none). Map scene 1: its sprite (2 bytes), 2: its
	// tint (3 bytes RGB), 3: it is drawn at the size of its loc.
	private static void decode(Object[] entry, int kind, int opcode, Object[] buffer) {
		int[] fields = (int[]) entry[0];
		boolean[] flags = (boolean[]) entry[8];
		if (kind == UNDERLAY && opcode == 1) {
			int hue = ByteReader.read((byte) 0, buffer);
			fields[2] = ByteReader.read((byte) 0, buffer) * 1906979159;
			fields[6] = ByteReader.read((byte) 0, buffer) * -443396707;
			int weight = Checksum.readUnsignedShort(0, buffer);
			// The hue is stored already weighted: hue 128 gives 128 at weight 256 and 64 at weight
			// 128.
			fields[4] = (hue * weight >> 8) * -716417983;
			fields[1] = weight * -2021256935;
		} else if (kind == OVERLAY) {
			// Every overlay opcode reads two bytes, listed or not.
			int value = Checksum.readUnsignedShort(0, buffer);
			if (opcode == 1) {
				fields[0] = value * 1476649295;
			} else if (opcode == 2) {
				fields[1] = value * -604233415;
			} else if (opcode == 3) {
				fields[3] = value * -1143276755;
			}
		} else if (kind == LOC && opcode == 1) {
			fields[0] = ByteReader.read((byte) 0, buffer) * 536375465;
			fields[9] = ByteReader.read((byte) 0, buffer) * 1951925675;
		} else if (kind == LOC && opcode == 2) {
			fields[6] = Checksum.readUnsignedShort(0, buffer) * -1324844059;
		} else if (kind == LOC && opcode == 3) {
			fields[18] = Checksum.readUnsignedShort(0, buffer) * 738448003;
		} else if (kind == LOC && opcode == 4) {
			flags[0] = true;
		} else if (kind == LOC && opcode == 5) {
			flags[10] = true;
			// flags[10] records that opcode 5 came, and flags[4] holds the byte's answer.
			flags[4] = ByteReader.read((byte) 0, buffer) == 1;
		} else if (kind == LOC && opcode == 6) {
			// Kept plain, unlike the other loc ints.
			fields[2] = Checksum.readUnsignedShort(0, buffer);
			int[] variants = new int[ByteReader.read((byte) 0, buffer)];
			for (int index = 0; index < variants.length; index++) {
				variants[index] = Checksum.readUnsignedShort(0, buffer);
				// 65535 means no variant and is kept as -1.
				if (variants[index] == 65535) {
					variants[index] = -1;
				}
			}
			entry[17] = variants;
		} else if (kind == MAP_SCENE && opcode == 1) {
			fields[0] = Checksum.readUnsignedShort(0, buffer);
		} else if (kind == MAP_SCENE && opcode == 2) {
			// Three bytes are read as one RGB value.
			fields[1] = UnsignedShortReader.readMedium(buffer, 0) * 2044692453;
		} else if (kind == MAP_SCENE && opcode == 3) {
			((boolean[]) entry[1])[0] = true;
		}
	}
}
