package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Hashtable;

final class FileStore {

	// The cache files by name, as ResourceCache.writeCacheFile registers them.
	static Hashtable files = new Hashtable();
	// The store the client opened at init.
	static Object[] store;

	// Opens the store of the two registered files: [0] its size limit (stored times 289436167), [1] the data
	// file, [2] the index of 8-byte entries (offset, size) by group, [3] the lock.
	static Object[] open(String data, String index, int maxSize) throws IOException {
		Object[] store = new Object[4];
		// The limit is stored scaled; a reader must undo the same factor.
		store[0] = new int[] { maxSize * 289436167 };
		// "rw" opens each file for reading and writing and creates it if absent; each name must
		// map to a File in files.
		store[1] = new RandomAccessFile((File) files.get(data), "rw");
		store[2] = new RandomAccessFile((File) files.get(index), "rw");
		store[3] = new Object();
		return store;
	}
}
