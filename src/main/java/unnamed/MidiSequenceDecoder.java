/*
 * Decodes a song stored as parallel byte streams (event types, delta times, controller numbers and
 * separate value streams) into a complete MIDI byte image held in data, and can then list which
 * notes each bank and program plays. load fetches the packed bytes from an archive and passes them
 * to the constructor. The constructor first counts events of each kind to size the output and find
 * where each value stream starts, then walks every track again, undoing the delta coding and
 * writing status, data and chunk-length bytes. collectNotes later parses data through BitStream in
 * time order to fill noteTable.
 */
package unnamed;

/**
 * Rebuilds a standard MIDI file from a song packed as separate value streams.
 */
final class MidiSequenceDecoder extends BaseSequence {

    /**
     * The rebuilt MIDI file, sized by the constructor's counting pass; collectNotes parses this
     * array, not the packed input.
     */
    byte[] data;
    /**
     * Maps a combined bank-and-program key to a NoteTrack whose 128 bytes hold 1 for each note
     * started with that program; null until collectNotes runs.
     */
    IntObjectMap noteTable;


    // Marks in noteTable, for each bank and program, the notes the song starts on it.
    final void collectNotes() {
        // The table is built only once, on the first call after construction or after reset(), by
        // walking every event of every track.
        if (noteTable == null) {
            noteTable = new IntObjectMap(16);
            // Per-channel bank value: the bank select MSB sits in bits 14 to 20 and the LSB in
            // bits 7 to 13, so adding a 7-bit program gives one key per bank and program; for MSB
            // 1, LSB 0 and program 5 the key is 16384 + 5 = 16389.
            int[] banks = new int[16];
            int[] programs = new int[16];
            // Channel index 9 starts with bank value 128 and program key 128, so before any bank
            // select its program keys run from 128 upward and don't collide with the same program
            // number on other channels.
            banks[9] = 128;
            programs[9] = 128;
            BitStream stream = new BitStream(data);
            int trackCount = stream.trackCount();
            // Each track is primed with its first delta time and its position saved, so nextTrack
            // can compare start times before any event is read.
            for (int i = 0; i < trackCount; ++i) {
                stream.setTrack(i);
                stream.readDeltaTime(i);
                stream.saveTrackPosition(i);
            }
            while (true) {
                // The time is taken once here so the inner loop stops as soon as a newly read
                // delta time moves this track past it.
                int currentTrackIndex = stream.nextTrack();
                int time = stream.trackTimes[currentTrackIndex];
                // Every event this track has at the current position is read before the next track
                // is chosen by nextTrack().
                while (stream.trackTimes[currentTrackIndex] == time) {
                    stream.setTrack(currentTrackIndex);
                    int event = stream.readEvent(currentTrackIndex);
                    // An event value of 1 moves the track on; it returns only when the whole
                    // stream reports atEnd, otherwise it goes back to choosing a track.
                    if (event == 1) {
                        stream.markTrackEnded();
                        stream.saveTrackPosition(currentTrackIndex);
                        if (stream.atEnd()) {
                            return;
                        }
                        break;
                    } else {
                        // readEvent packs the status byte in bits 0 to 7, the first data byte in
                        // bits 8 to 15 and the second in bits 16 to 23; 176 is control change.
                        int status = event & 240;
                        if (status == 176) {
                            int channel = event & 15;
                            int controller = event >> 8 & 127;
                            int value = event >> 16 & 127;
                            // bank select MSB and LSB
                            if (controller == 0) {
                                // Clearing the old 7-bit field before adding keeps a second bank
                                // select from adding onto the first: MSB 2 then MSB 3 leaves 3 <<
                                // 14, not 5 << 14.
                                banks[channel] = (banks[channel] & ~0x1fc000) + (value << 14);
                            }
                            if (controller == 32) {
                                banks[channel] = (banks[channel] & ~0x3f80) + (value << 7);
                            }
                        }
                        // 192 is program change; the key captures the bank in force now, so later
                        // bank selects don't alter a program already chosen on that channel.
                        if (status == 192) {
                            int channel = event & 15;
                            int program = event >> 8 & 0x7F;
                            programs[channel] = banks[channel] + program;
                        }
                        // 144 is note on; MIDI treats velocity 0 as note off, so only positive
                        // velocities mark a note.
                        if (status == 144) {
                            int channel = event & 15;
                            int note = event >> 8 & 127;
                            int velocity = event >> 16 & 127;
                            if (velocity > 0) {
                                int program = programs[channel];
                                // A key's NoteTrack is made on its first note and reused
                                // afterwards, so each key has one 128-entry array.
                                NoteTrack noteTrack = (NoteTrack) noteTable.find(program);
                                if (noteTrack == null) {
                                    noteTrack = new NoteTrack(new byte[128]);
                                    noteTable.insert(noteTrack, program);
                                }
                                noteTrack.data[note] = 1;
                            }
                        }
                        // Reading the next delta time advances trackTimes for this track, which
                        // ends the inner loop once it passes time.
                        stream.readDeltaTime(currentTrackIndex);
                        stream.saveTrackPosition(currentTrackIndex);
                    }
                }
            }
        }
    }

    final void reset() {
        // Dropping the table makes the next collectNotes rebuild it from data.
        noteTable = null;
    }

    /**
     * cacheFiles holds a read position in the int[] at index 0 and the packed bytes at index 1;
     * the passes below must run in this order because each starts where the previous one left that
     * position.
     */
    private MidiSequenceDecoder(Object[] cacheFiles) {
        ((int[]) cacheFiles[0])[0] = (((byte[]) cacheFiles[1]).length - 3) * -2036852463;
        // The track count and division are read from a position set from the packed length minus
        // three, before the position is reset to zero for the type stream.
        int trackCount = ByteReader.read((byte) 106, cacheFiles);
        int division = Checksum.readUnsignedShort(0, cacheFiles);
        // Output size starts with the 14-byte MIDI header plus ten bytes per track: eight for the
        // track tag and length and two for the bytes after the end-of-track prefix; the loops
        // below add the rest.
        int capacity = 14 + trackCount * 10;
        ((int[]) cacheFiles[0])[0] = 0;
        int metaEventCount = 0;
        int controllerEventCount = 0;
        int noteOnEventCount = 0;
        int noteOffEventCount = 0;
        int pitchBendEventCount = 0;
        int channelPressureEventCount = 0;
        int polyPressureEventCount = 0;
        int programEventCount = 0;

        // first pass over the event types: count the events of each kind
        for (int trackIndex = 0; trackIndex < trackCount; ++trackIndex) {
            // A type byte holds the event kind in its low four bits and a channel change in its
            // high four; only the kind is kept, to tell when the second pass must write a new
            // status byte.
            int runningStatus = -1;

            while (true) {
                int status = ByteReader.read((byte) -71, cacheFiles);
                // A byte is reserved whenever the second pass will write a status byte: a type
                // repeats the running status only if its high bits are zero and its kind matches,
                // so 0x00 after a note on needs none but 0x10 needs one.
                if (status != runningStatus) {
                    ++capacity;
                }

                runningStatus = status & 15;
                // Type 7 ends the track and 23 is a tempo meta event; both are matched on the
                // whole byte, the rest by kinds 0 to 6, and any other kind throws.
                if (status == 7) {
                    break;
                }

                if (status == 23) {
                    ++metaEventCount;
                } else if (runningStatus == 0) {
                    ++noteOnEventCount;
                } else if (runningStatus == 1) {
                    ++noteOffEventCount;
                } else if (runningStatus == 2) {
                    ++controllerEventCount;
                } else if (runningStatus == 3) {
                    ++pitchBendEventCount;
                } else if (runningStatus == 4) {
                    ++channelPressureEventCount;
                } else if (runningStatus == 5) {
                    ++polyPressureEventCount;
                } else {
                    if (runningStatus != 6) {
                        throw new RuntimeException();
                    }

                    ++programEventCount;
                }
            }
        }

        // Each tempo event adds five bytes (meta type, length and three data bytes); note on, note
        // off, controller, pitch bend and poly pressure add two data bytes each, and channel
        // pressure and program change one.
        capacity += 5 * metaEventCount + 2 * (noteOnEventCount + noteOffEventCount + controllerEventCount + pitchBendEventCount + polyPressureEventCount) + (channelPressureEventCount + programEventCount);
        // The delta-time stream begins where the type stream ended; there is one delta per event
        // plus one per track for its end marker.
        int startPosition = ((int[]) cacheFiles[0])[0] * -661522447;
        int eventCount = trackCount + metaEventCount + controllerEventCount + noteOnEventCount + noteOffEventCount + pitchBendEventCount + channelPressureEventCount + polyPressureEventCount + programEventCount;

        // skip over the delta times
        for (int i = 0; i < eventCount; ++i) {
            VarIntReader.read(cacheFiles, -661522447);
        }

        // Delta times are reserved as many bytes as their packed form spans.
        capacity += ((int[]) cacheFiles[0])[0] * -661522447 - startPosition;

        // Controller numbers follow the delta times, one per controller event.
        int controllerNumberOffset = ((int[]) cacheFiles[0])[0] * -661522447;
        int modulationCount = 0;
        int modulationLsbCount = 0;
        int volumeCount = 0;
        int volumeLsbCount = 0;
        int panCount = 0;
        int panLsbCount = 0;
        int nrpnMsbCount = 0;
        int nrpnLsbCount = 0;
        int rpnMsbCount = 0;
        int rpnLsbCount = 0;
        int switchControllerCount = 0;
        int otherControllerCount = 0;
        int controller = 0;

        // count the values of each controller kind
        for (int i = 0; i < controllerEventCount; ++i) {
            // Controller numbers are delta coded modulo 128: after 7, a delta of 3 gives 10.
            controller = controller + ByteReader.read((byte) -56, cacheFiles) & 127;
            if (controller != 0 && controller != 32) {
                if (controller == 1) {
                    ++modulationCount;
                } else if (controller == 33) {
                    ++modulationLsbCount;
                } else if (controller == 7) {
                    ++volumeCount;
                } else if (controller == 39) {
                    ++volumeLsbCount;
                } else if (controller == 10) {
                    ++panCount;
                } else if (controller == 42) {
                    ++panLsbCount;
                } else if (controller == 99) {
                    ++nrpnMsbCount;
                } else if (controller == 98) {
                    ++nrpnLsbCount;
                } else if (controller == 101) {
                    ++rpnMsbCount;
                } else if (controller == 100) {
                    ++rpnLsbCount;
                } else if (controller != 64 && controller != 65 && controller != 120 && controller != 121 && controller != 123) {
                    ++otherControllerCount;
                } else {
                    ++switchControllerCount;
                }
            } else {
                // bank select values share the program change stream
                ++programEventCount;
            }
        }

        // start offsets of the value streams
        int typeOffset = 0;
        // The value streams lie back to back after the controller numbers in the order below; each
        // start is the running position, which then moves past that stream's count, so reordering
        // these lines moves every later stream.
        int switchValueOffset = ((int[]) cacheFiles[0])[0] * -661522447;
        ((int[]) cacheFiles[0])[0] += switchControllerCount * -2036852463;
        int polyPressureOffset = ((int[]) cacheFiles[0])[0] * -661522447;
        ((int[]) cacheFiles[0])[0] += polyPressureEventCount * -2036852463;
        int channelPressureOffset = ((int[]) cacheFiles[0])[0] * -661522447;
        ((int[]) cacheFiles[0])[0] += channelPressureEventCount * -2036852463;
        int pitchBendHighOffset = ((int[]) cacheFiles[0])[0] * -661522447;
        ((int[]) cacheFiles[0])[0] += pitchBendEventCount * -2036852463;
        int modulationOffset = ((int[]) cacheFiles[0])[0] * -661522447;
        ((int[]) cacheFiles[0])[0] += modulationCount * -2036852463;
        int volumeOffset = ((int[]) cacheFiles[0])[0] * -661522447;
        ((int[]) cacheFiles[0])[0] += volumeCount * -2036852463;
        int panOffset = ((int[]) cacheFiles[0])[0] * -661522447;
        ((int[]) cacheFiles[0])[0] += panCount * -2036852463;
        // One key stream serves note on, note off and poly pressure, in event order.
        int keyOffset = ((int[]) cacheFiles[0])[0] * -661522447;
        ((int[]) cacheFiles[0])[0] += (noteOnEventCount + noteOffEventCount + polyPressureEventCount) * -2036852463;
        int noteOnVelocityOffset = ((int[]) cacheFiles[0])[0] * -661522447;
        ((int[]) cacheFiles[0])[0] += noteOnEventCount * -2036852463;
        int otherControllerOffset = ((int[]) cacheFiles[0])[0] * -661522447;
        ((int[]) cacheFiles[0])[0] += otherControllerCount * -2036852463;
        int noteOffVelocityOffset = ((int[]) cacheFiles[0])[0] * -661522447;
        ((int[]) cacheFiles[0])[0] += noteOffEventCount * -2036852463;
        int modulationLsbOffset = ((int[]) cacheFiles[0])[0] * -661522447;
        ((int[]) cacheFiles[0])[0] += modulationLsbCount * -2036852463;
        int volumeLsbOffset = ((int[]) cacheFiles[0])[0] * -661522447;
        ((int[]) cacheFiles[0])[0] += volumeLsbCount * -2036852463;
        int panLsbOffset = ((int[]) cacheFiles[0])[0] * -661522447;
        ((int[]) cacheFiles[0])[0] += panLsbCount * -2036852463;
        // Its length is the program change count plus the bank selects found in the controller
        // pass.
        int programOffset = ((int[]) cacheFiles[0])[0] * -661522447;
        ((int[]) cacheFiles[0])[0] += programEventCount * -2036852463;
        int pitchBendLowOffset = ((int[]) cacheFiles[0])[0] * -661522447;
        ((int[]) cacheFiles[0])[0] += pitchBendEventCount * -2036852463;
        int nrpnMsbOffset = ((int[]) cacheFiles[0])[0] * -661522447;
        ((int[]) cacheFiles[0])[0] += nrpnMsbCount * -2036852463;
        int nrpnLsbOffset = ((int[]) cacheFiles[0])[0] * -661522447;
        ((int[]) cacheFiles[0])[0] += nrpnLsbCount * -2036852463;
        int rpnMsbOffset = ((int[]) cacheFiles[0])[0] * -661522447;
        ((int[]) cacheFiles[0])[0] += rpnMsbCount * -2036852463;
        int rpnLsbOffset = ((int[]) cacheFiles[0])[0] * -661522447;
        ((int[]) cacheFiles[0])[0] += rpnLsbCount * -2036852463;
        // Tempo bytes come last and are read three per meta event.
        int tempoOffset = ((int[]) cacheFiles[0])[0] * -661522447;
        ((int[]) cacheFiles[0])[0] += metaEventCount * -1815590093;

        // From here output goes through writeCursor, which wraps data in the same three-slot form
        // as cacheFiles.
        this.data = new byte[capacity];
        Object[] writeCursor = ObjectArrayFactory.create(new Object[3], -2097, this.data);

        // header chunk
        StreamWriter.write(writeCursor, 1297377380, -2036852463);
        StreamWriter.write(writeCursor, 6, -2036852463);
        // MIDI format 1 when there are several tracks, else format 0.
        ShortWriter.write(0, trackCount > 1 ? 1 : 0, writeCursor);
        ShortWriter.write(0, trackCount, writeCursor);
        ShortWriter.write(0, division, writeCursor);

        ((int[]) cacheFiles[0])[0] = startPosition * -2036852463;
        // These running values carry over from one track to the next and are never reset, so the
        // packed deltas decode correctly only in this track order.
        int channel = 0;
        int key = 0;
        int noteOnVelocity = 0;
        int noteOffVelocity = 0;
        int pitchBend = 0;
        int channelPressure = 0;
        int polyPressure = 0;
        // Last value of each controller number, since each controller's values are deltas against
        // its own previous value.
        int[] controllerValues = new int[128];
        int lastController = 0;

        for (int trackIndex = 0; trackIndex < trackCount; ++trackIndex) {
            // track chunk, its length is filled in at the end of the track
            StreamWriter.write(writeCursor, 1297379947, -2036852463);
            ((int[]) writeCursor[0])[0] += 442524740;
            // The four bytes just before trackStart are left for the track length, patched in
            // big-endian order when the end of track is reached.
            int trackStart = ((int[]) writeCursor[0])[0] * -661522447;
            int runningStatus = -1;

            while (true) {
                // Delta times are read in sequence from the stream that follows the types, the
                // position having been set back to its start above.
                int deltaTime = VarIntReader.read(cacheFiles, -661522447);

                // encode the delta time as a variable length quantity
                if ((deltaTime & ~127) != 0) {
                    if ((deltaTime & ~16383) != 0) {
                        if ((deltaTime & ~2097151) != 0) {
                            if ((deltaTime & 0xf0000000) != 0) {
                                ByteEmitter.write(writeCursor, 128 | deltaTime >>> 28, (byte) -70);
                            }

                            ByteEmitter.write(writeCursor, 128 | deltaTime >>> 21, (byte) -70);
                        }

                        ByteEmitter.write(writeCursor, 128 | deltaTime >>> 14, (byte) -70);
                    }

                    ByteEmitter.write(writeCursor, 128 | deltaTime >>> 7, (byte) -70);
                }

                // The last byte carries the low seven bits with bit 7 clear, earlier bytes have it
                // set; 200 is written as 129 then 72.
                ByteEmitter.write(writeCursor, deltaTime & 127, (byte) -70);

                // Types are read directly by typeOffset from byte zero, retracing the sequence the
                // first pass read.
                int type = ((byte[]) cacheFiles[1])[typeOffset++] & 255;
                // Same test as the first pass, so the status bytes written match the bytes
                // reserved there.
                boolean eventChanged = type != runningStatus;
                runningStatus = type & 15;

                if (type == 7) {
                    // end of track
                    if (eventChanged) {
                        // 255 starts a meta event; 47 with length 0 marks the end of the track.
                        ByteEmitter.write(writeCursor, 255, (byte) -70);
                    }

                    ByteEmitter.write(writeCursor, 47, (byte) -70);
                    ByteEmitter.write(writeCursor, 0, (byte) -70);
                    // trackLength counts bytes written since trackStart, the end-of-track bytes
                    // included.
                    int trackLength = ((int[]) writeCursor[0])[0] * -661522447 - trackStart;
                    ((byte[]) writeCursor[1])[-4 + ((int[]) writeCursor[0])[0] * -661522447 + -trackLength] = (byte) (trackLength >> 24);
                    ((byte[]) writeCursor[1])[-661522447 * ((int[]) writeCursor[0])[0] + -trackLength - 3] = (byte) (trackLength >> 16);
                    ((byte[]) writeCursor[1])[-2 + (-661522447 * ((int[]) writeCursor[0])[0] + -trackLength)] = (byte) (trackLength >> 8);
                    ((byte[]) writeCursor[1])[-trackLength + -661522447 * ((int[]) writeCursor[0])[0] - 1] = (byte) trackLength;
                    break;
                }

                if (type == 23) {
                    // tempo change
                    if (eventChanged) {
                        ByteEmitter.write(writeCursor, 255, (byte) -70);
                    }

                    // 81 is the set-tempo meta type with a three-byte value, copied as stored.
                    ByteEmitter.write(writeCursor, 81, (byte) -70);
                    ByteEmitter.write(writeCursor, 3, (byte) -70);
                    ByteEmitter.write(writeCursor, ((byte[]) cacheFiles[1])[tempoOffset++], (byte) -70);
                    ByteEmitter.write(writeCursor, ((byte[]) cacheFiles[1])[tempoOffset++], (byte) -70);
                    ByteEmitter.write(writeCursor, ((byte[]) cacheFiles[1])[tempoOffset++], (byte) -70);
                } else {
                    // The high four bits of the type toggle channel bits, so a zero high nibble
                    // keeps the channel: channel 3 with type 0x10 becomes 2.
                    channel ^= type >> 4;
                    if (runningStatus == 0) {
                        if (eventChanged) {
                            ByteEmitter.write(writeCursor, 144 + channel, (byte) -70);
                        }
                        // Keys and velocities accumulate signed deltas without masking; only the
                        // written byte is cut to seven bits.
                        key += ((byte[]) cacheFiles[1])[keyOffset++];
                        noteOnVelocity += ((byte[]) cacheFiles[1])[noteOnVelocityOffset++];
                        ByteEmitter.write(writeCursor, key & 127, (byte) -70);
                        ByteEmitter.write(writeCursor, noteOnVelocity & 127, (byte) -70);
                    } else if (runningStatus == 1) {
                        if (eventChanged) {
                            ByteEmitter.write(writeCursor, 128 + channel, (byte) -70);
                        }

                        key += ((byte[]) cacheFiles[1])[keyOffset++];
                        noteOffVelocity += ((byte[]) cacheFiles[1])[noteOffVelocityOffset++];
                        ByteEmitter.write(writeCursor, key & 127, (byte) -70);
                        ByteEmitter.write(writeCursor, noteOffVelocity & 127, (byte) -70);
                    } else if (runningStatus == 2) {
                        if (eventChanged) {
                            ByteEmitter.write(writeCursor, 176 + channel, (byte) -70);
                        }

                        // Same modulo-128 delta coding as the counting pass, so this picks the
                        // same stream the count was made for.
                        lastController = lastController + ((byte[]) cacheFiles[1])[controllerNumberOffset++] & 127;
                        ByteEmitter.write(writeCursor, lastController, (byte) -70);
                        byte delta;
                        if (lastController == 0 || lastController == 32) {
                            delta = ((byte[]) cacheFiles[1])[programOffset++];
                        } else if (lastController == 1) {
                            delta = ((byte[]) cacheFiles[1])[modulationOffset++];
                        } else if (lastController == 33) {
                            delta = ((byte[]) cacheFiles[1])[modulationLsbOffset++];
                        } else if (lastController == 7) {
                            delta = ((byte[]) cacheFiles[1])[volumeOffset++];
                        } else if (lastController == 39) {
                            delta = ((byte[]) cacheFiles[1])[volumeLsbOffset++];
                        } else if (lastController == 10) {
                            delta = ((byte[]) cacheFiles[1])[panOffset++];
                        } else if (lastController == 42) {
                            delta = ((byte[]) cacheFiles[1])[panLsbOffset++];
                        } else if (lastController == 99) {
                            delta = ((byte[]) cacheFiles[1])[nrpnMsbOffset++];
                        } else if (lastController == 98) {
                            delta = ((byte[]) cacheFiles[1])[nrpnLsbOffset++];
                        } else if (lastController == 101) {
                            delta = ((byte[]) cacheFiles[1])[rpnMsbOffset++];
                        } else if (lastController == 100) {
                            delta = ((byte[]) cacheFiles[1])[rpnLsbOffset++];
                        } else if (lastController == 64 || lastController == 65 || lastController == 120 || lastController == 121 || lastController == 123) {
                            delta = ((byte[]) cacheFiles[1])[switchValueOffset++];
                        } else {
                            delta = ((byte[]) cacheFiles[1])[otherControllerOffset++];
                        }

                        // controller values are stored as deltas per controller
                        int value = delta + controllerValues[lastController];
                        controllerValues[lastController] = value;
                        ByteEmitter.write(writeCursor, value & 127, (byte) -70);
                    } else if (runningStatus == 3) {
                        if (eventChanged) {
                            ByteEmitter.write(writeCursor, 224 + channel, (byte) -70);
                        }

                        // Pitch bend keeps a 14-bit running value built from a low and a high
                        // delta; from 0, deltas 0 and 64 give 8192, written as 0 then 64.
                        pitchBend = pitchBend + ((byte[]) cacheFiles[1])[pitchBendLowOffset++] + (((byte[]) cacheFiles[1])[pitchBendHighOffset++] << 7);
                        ByteEmitter.write(writeCursor, pitchBend & 127, (byte) -70);
                        ByteEmitter.write(writeCursor, pitchBend >> 7 & 127, (byte) -70);
                    } else if (runningStatus == 4) {
                        if (eventChanged) {
                            ByteEmitter.write(writeCursor, 208 + channel, (byte) -70);
                        }

                        channelPressure += ((byte[]) cacheFiles[1])[channelPressureOffset++];
                        ByteEmitter.write(writeCursor, channelPressure & 127, (byte) -70);
                    } else if (runningStatus == 5) {
                        if (eventChanged) {
                            ByteEmitter.write(writeCursor, 160 + channel, (byte) -70);
                        }

                        // Poly pressure takes its key from the shared key stream, so it is a delta
                        // from the last note on, note off or poly pressure key.
                        key += ((byte[]) cacheFiles[1])[keyOffset++];
                        polyPressure += ((byte[]) cacheFiles[1])[polyPressureOffset++];
                        ByteEmitter.write(writeCursor, key & 127, (byte) -70);
                        ByteEmitter.write(writeCursor, polyPressure & 127, (byte) -70);
                    } else {
                        if (runningStatus != 6) {
                            throw new RuntimeException();
                        }

                        if (eventChanged) {
                            ByteEmitter.write(writeCursor, 192 + channel, (byte) -70);
                        }

                        // Program numbers are copied as stored, not delta coded, and share
                        // programOffset with bank select values.
                        ByteEmitter.write(writeCursor, ((byte[]) cacheFiles[1])[programOffset++], (byte) -70);
                    }
                }
            }
        }
    }

    /**
     * Reads one packed file by group and file from the archive and decodes it; returns null
     * without building a decoder when the archive read gives null.
     */
    static final MidiSequenceDecoder load(Object[] archive, int group, int file) {
        byte[] data = ArchiveReader.read(group, (byte) -71, file, archive);
        return data == null ? null : new MidiSequenceDecoder(ObjectArrayFactory.create(new Object[3], -2097, data));
    }
}
