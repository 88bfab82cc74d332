package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

final class ArchiveLoader {

	// An archive over a store: [0] unused, [1] the unpacked files by group, [2] the packed groups, [3] the store.
	static Object[] open(Object[] store) throws IOException {
		// Each index entry is 8 bytes: a 4-byte offset and a 4-byte size.
		int groups = (int) (((RandomAccessFile) store[2]).length() / 8);
		return new Object[] { new int[1], new Object[groups][], new Object[groups], store };
	}

	// Reads a group's packed bytes from the store, when the store has it.
	static void loadGroup(Object[] archive, int group, byte guard) {
		Object[] store = (Object[]) archive[3];
		// Both files' pointers are shared, so each seek and its read must happen under one lock.
		synchronized (store[3]) {
			try {
				RandomAccessFile index = (RandomAccessFile) store[2];
				// A group past the end of the index stays unloaded, and so does one of size 0.
				if (index.length() < group * 8L + 8) {
					return;
				}
				index.seek(group * 8L);
				// The offset is read unsigned, so offsets above 2^31 stay positive.
				long offset = index.readInt() & 0xffffffffL;
				int size = index.readInt();
				if (size == 0) {
					return;
				}
				byte[] data = new byte[size];
				RandomAccessFile dataFile = (RandomAccessFile) store[1];
				dataFile.seek(offset);
				dataFile.readFully(data);
				((Object[]) archive[2])[group] = data;
			} catch (IOException exception) {
				throw new RuntimeException(exception);
			}
		}
	}
}
