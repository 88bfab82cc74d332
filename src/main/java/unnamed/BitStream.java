package unnamed;

// Reads a standard MIDI file a track at a time: each track keeps its read position, its time in ticks
// and its running status.
final class BitStream {

	private final Object[] buffer;
	// each track's saved read position, -1 once its end is read
	private final int[] trackPositions;
	private final int[] runningStatus;
	// each track's time in ticks
	int[] trackTimes;

	BitStream(byte[] data) {
		buffer = ObjectArrayFactory.create(new Object[3], -2097, data);
		((int[]) buffer[0])[0] = 10 * -2036852463;
		// The track count is at offset 10 of the 14-byte header chunk.
		trackPositions = new int[Checksum.readUnsignedShort(0, buffer)];
		runningStatus = new int[trackPositions.length];
		trackTimes = new int[trackPositions.length];
		// Each track chunk is an 8-byte tag and length, followed by its data.
		int position = 14;
		for (int i = 0; i < trackPositions.length; ++i) {
			((int[]) buffer[0])[0] = (position + 4) * -2036852463;
			trackPositions[i] = position + 8;
			// For example, a 100-byte track at 14 puts the next chunk at 122.
			position += 8 + FrameFactory.readInt(0, buffer);
		}
	}

	final int trackCount() {
		return trackPositions.length;
	}

	// Goes to the track's saved read position.
	final void setTrack(int track) {
		((int[]) buffer[0])[0] = trackPositions[track] * -2036852463;
	}

	// Reads the next delta time and adds it to the track's time.
	final void readDeltaTime(int track) {
		trackTimes[track] += VarIntReader.read(buffer, -661522447);
	}

	// Saves the read position as the track's.
	final void saveTrackPosition(int track) {
		// The -1 that markTrackEnded stores reads back as -1, which marks the track as ended.
		trackPositions[track] = ((int[]) buffer[0])[0] * -661522447;
	}

	// The track whose next event comes first, of those not ended.
	final int nextTrack() {
		int next = -1;
		for (int i = 0; i < trackPositions.length; ++i) {
			// Ties go to the lower track, because only a strictly earlier time replaces the
			// choice.
			if (trackPositions[i] >= 0 && (next < 0 || trackTimes[i] < trackTimes[next])) {
				next = i;
			}
		}
		return next;
	}

	// Reads an event: its status, first data byte at bit 8 and second at bit 16; 1 for the end of the track.
	final int readEvent(int track) {
		// A status byte is left out while it repeats, after meta events too, as MidiSequenceDecoder writes them.
		int status = ((byte[]) buffer[1])[((int[]) buffer[0])[0] * -661522447] & 255;
		// A data byte in the status position means running status, so the track's last status is
		// reused.
		if (status < 128) {
			status = runningStatus[track];
		} else {
			runningStatus[track] = ByteReader.read((byte) 0, buffer);
		}
		// SysEx (240, 247) and meta (255) events are skipped by their length.
		if (status == 240 || status == 247 || status == 255) {
			int type = status == 255 ? ByteReader.read((byte) 0, buffer) : 0;
			int length = VarIntReader.read(buffer, -661522447);
			((int[]) buffer[0])[0] += length * -2036852463;
			// Meta type 47 is the end of the track.
			return type == 47 ? 1 : status;
		}
		int event = status | ByteReader.read((byte) 0, buffer) << 8;
		// Statuses 192 to 223 carry one data byte. All the others carry two.
		if (status < 192 || status >= 224) {
			event |= ByteReader.read((byte) 0, buffer) << 16;
		}
		return event;
	}

	// Marks the track that is read as ended; saveTrackPosition saves it.
	final void markTrackEnded() {
		((int[]) buffer[0])[0] = -1 * -2036852463;
	}

	final boolean atEnd() {
		for (int position : trackPositions) {
			if (position >= 0) {
				return false;
			}
		}
		return true;
	}
}
