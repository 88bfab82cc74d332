/*
 * Builds a small file store in a temporary folder and checks the path from stored groups to files.
 * Containers are written through SegmentVerifier.writeGroup, the store is opened as an archive by
 * ArchiveLoader, and ArchiveReader unpacks a group into its files whether it is plain, bzip2 or
 * gzip. Other tests check that a group is rewritten in place when it fits and placed past the end
 * when it is larger, that a group over the store's size limit is refused, that definitions are
 * decoded once and then served from an ObjectCache, and that an opcode stream fills one entry's
 * fields.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataTest {

	@TempDir
	Path dir;

	/**
	 * Creates empty .dat and .idx files in the temporary folder and opens them as one store.
	 * maxSize caps how large a written group may be.
	 */
	private Object[] openStore(int maxSize) throws Exception {
		ResourceCache.writeCacheFile(new File(dir.toFile(), "test.dat"), 100, "test.dat");
		ResourceCache.writeCacheFile(new File(dir.toFile(), "test.idx"), 100, "test.idx");
		return FileStore.open("test.dat", "test.idx", maxSize);
	}

	// A group of files in a container: kind 0 plain, 1 bzip2 without its magic, 2 gzip.
	static byte[] container(int kind, byte[]... files) throws Exception {
		ByteArrayOutputStream group = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(group);
		// The payload is a 16-bit file count, then each file's length as a 32-bit int, then the
		// files' bytes back to back, all big-endian as DataOutputStream writes them.
		out.writeShort(files.length);
		for (byte[] file : files) {
			out.writeInt(file.length);
		}
		for (byte[] file : files) {
			out.write(file);
		}
		byte[] payload = group.toByteArray();
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		if (kind == 1) {
			// The first four bytes of the bzip2 output are cut below, so the body starts straight
			// after the header that Bzip2Decoder does without.
			try (BZip2CompressorOutputStream bzip2 = new BZip2CompressorOutputStream(packed, 1)) {
				bzip2.write(payload);
			}
		} else if (kind == 2) {
			try (GZIPOutputStream gzip = new GZIPOutputStream(packed)) {
				gzip.write(payload);
			}
		}
		byte[] body = kind == 0 ? payload : kind == 1 ? Arrays.copyOfRange(packed.toByteArray(), 4, packed.size()) : packed.toByteArray();
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		DataOutputStream header = new DataOutputStream(result);
		// The header is the kind byte and the body length, plus the unpacked length for kinds 1
		// and 2. For example, one file "a" gives a 7-byte payload (2 + 4 + 1), so its plain
		// container is 1 + 4 + 7 = 12 bytes.
		header.writeByte(kind);
		header.writeInt(body.length);
		if (kind != 0) {
			header.writeInt(payload.length);
		}
		header.write(body);
		return result.toByteArray();
	}

	static boolean write(Object[] store, int group, byte[] data) {
		return SegmentVerifier.writeGroup(data, store, -13, group, data.length);
	}

	// An archive over a new store in the folder holding each group (its number, then its files) as a plain container.
	static Object[] archive(File dir, String name, Object... groups) throws Exception {
		// The size limit of 1,000,000 leaves room for any group a caller hands in. In the varargs,
		// each group number is followed by that group's array of files.
		ResourceCache.writeCacheFile(new File(dir, name + ".dat"), 100, name + ".dat");
		ResourceCache.writeCacheFile(new File(dir, name + ".idx"), 100, name + ".idx");
		Object[] store = FileStore.open(name + ".dat", name + ".idx", 1000000);
		for (int index = 0; index < groups.length; index += 2) {
			assertTrue(write(store, (Integer) groups[index], container(0, (byte[][]) groups[index + 1])));
		}
		return ArchiveLoader.open(store);
	}

	@Test
	void storeKeepsGroupsThatTheArchiveReaderUnpacksIntoFiles() throws Exception {
		Object[] store = openStore(1000);
		// Groups 0, 2 and 3 use the plain, bzip2 and gzip containers. Group 1 is left unwritten.
		assertTrue(write(store, 0, container(0, "a".getBytes(), "bc".getBytes())));
		assertTrue(write(store, 2, container(1, "bzip2".getBytes(), new byte[300])));
		assertTrue(write(store, 3, container(2, "gzip".getBytes())));
		Object[] archive = ArchiveLoader.open(store);

		// read takes the group first and the file index third. Reading file 1 before file 0 shows
		// that each file is found by its index, whatever the order of the reads.
		assertArrayEquals("bc".getBytes(), ArchiveReader.read(0, (byte) 0, 1, archive));
		assertArrayEquals("a".getBytes(), ArchiveReader.read(0, (byte) 0, 0, archive));
		assertArrayEquals("bzip2".getBytes(), ArchiveReader.read(2, (byte) 0, 0, archive));
		assertArrayEquals(new byte[300], ArchiveReader.read(2, (byte) 0, 1, archive));
		assertArrayEquals("gzip".getBytes(), ArchiveReader.read(3, (byte) 0, 0, archive));
		assertNull(ArchiveReader.read(1, (byte) 0, 0, archive), "a group never written is absent");
		assertNull(ArchiveReader.read(0, (byte) 0, 2, archive), "a file past the group's count is absent");
		assertNull(ArchiveReader.read(9, (byte) 0, 0, archive), "a group past the index is absent");
		assertFalse(SceneState.isLoaded((byte) -98, 0, archive, 1));
		assertTrue(SceneState.requestGroup(0, 0, (byte) -95, new Object[] { null, new Object[1][], new Object[1], store, null, null, null }));
	}

	@Test
	void storeOverwritesAGroupInPlaceAndRefusesASizePastItsLimit() throws Exception {
		Object[] store = openStore(64);
		// A 20-byte file makes a 31-byte plain container: 1 + 4 + 2 + 4 + 20.
		byte[] first = container(0, new byte[20]);
		assertTrue(write(store, 0, first));
		long length = ((RandomAccessFile) store[1]).length();
		// "new" gives a 14-byte container, smaller than 31, so the data file keeps its length.
		assertTrue(write(store, 0, container(0, "new".getBytes())));
		assertEquals(length, ((RandomAccessFile) store[1]).length(), "a smaller group takes its old place");
		// 40 bytes give a 51-byte container, more than the old place holds, so the data file
		// grows.
		assertTrue(write(store, 0, container(0, new byte[40])));
		assertTrue(((RandomAccessFile) store[1]).length() > length, "a larger group goes to the end");
		assertArrayEquals(new byte[40], ArchiveReader.read(0, (byte) 0, 0, ArchiveLoader.open(store)));

		// 65 bytes exceed the store's limit of 64. The refusal surfaces as a RuntimeException
		// wrapping an IllegalArgumentException.
		RuntimeException refused = assertThrows(RuntimeException.class, () -> write(store, 1, new byte[65]));
		assertInstanceOf(IllegalArgumentException.class, refused.getCause());
	}

	@Test
	void definitionsLoadOnceFromTheArchiveAndThenComeFromTheCache() throws Exception {
		Object[] store = openStore(1000);
		// The definition is opcode 4 with the value 7, then 0 to end the stream.
		byte[] definition = { 4, 7, 0 };
		// The same definition is stored as file 1 of group 11 and as file 1 of group 2.
		write(store, 11, container(0, new byte[] { 0 }, definition));
		write(store, 2, container(0, new byte[5], definition));
		Object[] archive = ArchiveLoader.open(store);

		Object[] loader = { null, new ObjectCache(8), archive };
		// The first call decodes the entry: field 0 receives the 7 and field 7 holds the id 0x201.
		// The second call returns the same object from the cache.
		Object[] entry = ResourceCache.lookupOrCreate(loader, 3, 0x201);
		assertEquals(7, ((int[]) entry[0])[0] * -34994103);
		assertEquals(0x201, ((int[]) entry[0])[7] * -1892827377);
		assertSame(entry, ResourceCache.lookupOrCreate(loader, 3, 0x201));

		Object[] cache = { archive, new ObjectCache(8) };
		// load decodes id 1 from the archive on the first call and returns the cached entry on the
		// second. Id 5 finds no data, so its entry stays at its defaults.
		Object[] loaded = ResourceLoader2.load(-200, cache, 1);
		assertEquals(7, ((int[]) loaded[0])[0] * -34994103);
		assertSame(loaded, ResourceLoader2.load(-200, cache, 1));
		assertEquals(0, ((int[]) ResourceLoader2.load(-200, cache, 5)[0])[0], "a missing definition keeps its defaults");
	}

	@Test
	void opcodeStreamFillsTheFieldsOfOneEntryUpToItsEnd() {
		int[] pool = Constants.values;
		int saved = pool[72];
		pool[72] = ~1; // the opcode numbers of the constant pool are lost: the test names one
		try {
			Object[] entry = FrameFactory.create(new Object[4], (byte) 0);
			// Traced: opcode 4 reads one byte, 7, into field 0. Opcode 5 reads 200 unsigned into
			// field 3. Opcode 1 reads two bytes as 1 × 256 + 44 = 300 into field 1. Opcode 0 stops
			// at offset 8, so the trailing 4, 9 are never read.
			byte[] stream = { 4, 7, 5, (byte) 200, 1, 1, 44, 0, 4, 9 };
			Object[] buffer = ObjectArrayFactory.create(new Object[3], -2097, stream);
			CommandHandler.decodeDefinition(entry, buffer, (byte) -1);
			int[] fields = (int[]) entry[0];
			assertEquals(7, fields[0] * -34994103);
			assertEquals(200, fields[3] * -423967721);
			assertEquals(300, fields[1] * 1955444701);
			assertEquals(8, ((int[]) buffer[0])[0] * -661522447, "the end opcode stops the stream");

			// Opcode 1 followed by bytes 255 and 255 reads 65535, which is stored as -1.
			CommandHandler.decodeDefinition(entry, ObjectArrayFactory.create(new Object[3], -2097, new byte[] { 1, (byte) 255, (byte) 255, 0 }), (byte) -1);
			assertEquals(-1, fields[1] * 1955444701, "65535 means -1");
		} finally {
			pool[72] = saved;
		}
	}
}
