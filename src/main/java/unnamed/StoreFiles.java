package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

final class StoreFiles {

	// Writes a group into the store: over its old place when it fits there, else at the end of the data file.
	static boolean write(int group, int size, boolean overwrite, boolean flag, Object[] store, byte[] data) {
		try {
			RandomAccessFile dataFile = (RandomAccessFile) store[1];
			RandomAccessFile index = (RandomAccessFile) store[2];
			// Without overwrite, the data goes at the end of the data file.
			long offset = dataFile.length();
			if (overwrite) {
				// Each group has 8 index bytes: its offset, then its size. Group 3 is at bytes 24
				// to 31. A shorter index means the group has no old place.
				if (index.length() < group * 8L + 8) {
					return false;
				}
				index.seek(group * 8L);
				// The offset is read unsigned, and its low 32 bits are written back.
				offset = index.readInt() & 0xffffffffL;
				// Writing fails when the new data is larger than the old place.
				if (index.readInt() < size) {
					return false;
				}
			}
			dataFile.seek(offset);
			dataFile.write(data, 0, size);
			index.seek(group * 8L);
			index.writeInt((int) offset);
			index.writeInt(size);
			return true;
		} catch (IOException exception) {
			return false;
		}
	}
}
