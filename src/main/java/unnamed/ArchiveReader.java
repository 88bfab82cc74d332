package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

final class ArchiveReader {

	// A file of a group, unpacking the group on its first read; null when the archive lacks it.
	static byte[] read(int group, byte guard, int file, Object[] archive) {
		synchronized (archive) {
			if (!SceneState.isLoaded((byte) -98, file, archive, group)) {
				return null;
			}
			Object[][] files = (Object[][]) archive[1];
			if (files[group] == null) {
				// The packed copy is dropped once the group is split, so each group is unpacked
				// only once.
				files[group] = split(unpack((byte[]) ((Object[]) archive[2])[group]));
				((Object[]) archive[2])[group] = null;
				// This check only happens on the first unpack, because isValid lets any file of a
				// packed group through.
				if (file >= files[group].length) {
					return null;
				}
			}
			return (byte[]) files[group][file];
		}
	}

	// A container: its kind (0 plain, 1 bzip2 without its magic, 2 gzip), its length, for a packed one the
	// unpacked length, then the bytes.
	private static byte[] unpack(byte[] container) {
		Object[] buffer = ObjectArrayFactory.create(new Object[3], -2097, container);
		int kind = ByteReader.read((byte) 0, buffer);
		int length = FrameFactory.readInt(0, buffer);
		if (kind == 0) {
			byte[] data = new byte[length];
			// Plain data starts at byte 5, after the kind byte and the 4-byte length.
			System.arraycopy(container, 5, data, 0, length);
			return data;
		}
		byte[] data = new byte[FrameFactory.readInt(0, buffer)];
		if (kind == 1) {
			// Packed data starts at byte 9, after the unpacked length as well.
			Bzip2Decoder.decompress(data, data.length, container, length, 9);
			return data;
		}
		try (DataInputStream in = new DataInputStream(new GZIPInputStream(new ByteArrayInputStream(container, 9, length)))) {
			in.readFully(data);
			return data;
		} catch (IOException exception) {
			throw new RuntimeException(exception);
		}
	}

	// A group's bytes: the file count, each file's length, then the files one after another.
	private static Object[] split(byte[] group) {
		Object[] buffer = ObjectArrayFactory.create(new Object[3], -2097, group);
		Object[] files = new Object[Checksum.readUnsignedShort(0, buffer)];
		// Files begin after the 2-byte count and a 4-byte length for each file. For example, 3
		// files begin at byte 14.
		int offset = 2 + files.length * 4;
		for (int index = 0; index < files.length; ++index) {
			// The lengths are read from the header in order while offset walks through the data.
			byte[] file = new byte[FrameFactory.readInt(0, buffer)];
			System.arraycopy(group, offset, file, 0, file.length);
			offset += file.length;
			files[index] = file;
		}
		return files;
	}
}
