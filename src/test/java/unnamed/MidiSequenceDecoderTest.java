package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import org.junit.jupiter.api.Test;

class MidiSequenceDecoderTest {

	/**
	 * Each int is cut to its low byte, so -10 and 0xa1 are stored as bytes. The song sits in the
	 * nested arrays that load reads.
	 */
	private static Object[] archive(int... song) {
		byte[] data = new byte[song.length];
		for (int i = 0; i < song.length; ++i) {
			data[i] = (byte) song[i];
		}
		return new Object[] { new int[1], new Object[][] { { data } }, new Object[1], null };
	}

	// Two tracks. Track 0: a tempo of 500000 microseconds a beat, volume 100 on channel 2. Track 1: bank 1,
	// program 5, note 60 from tick 0 to 200, note 64 from 200 to 400 (its end a note-on of velocity 0).
	private static final int[] SONG = {
		// types: tempo, controller with the channel changed by 2, end; controller, program, on, off, on, on, end
		23, 34, 7, 2, 6, 0, 1, 0, 0, 7,
		// delta times
		0, 0, 0, 0, 0, 0, 0x81, 0x48, 0, 0x81, 0x48, 0,
		// controller numbers as changes: 7 (volume), 0 (bank)
		7, 121,
		// volume; keys as changes; note-on velocities as changes; note-off velocity; bank and program; tempo
		100, 60, 0, 4, 0, 100, -10, -90, 64, 1, 5, 0x07, 0xa1, 0x20,
		// track count, ticks a beat
		2, 0, 96 };

	private static List<String> notes(Track track) {
		List<String> notes = new ArrayList<>();
		for (int i = 0; i < track.size(); ++i) {
			MidiEvent event = track.get(i);
			// Note-off (0x80) and note-on (0x90) are the only commands up to NOTE_ON. Controller
			// and program changes are higher and meta events are not short messages, so both are
			// left out.
			if (event.getMessage() instanceof ShortMessage message && message.getCommand() <= ShortMessage.NOTE_ON) {
				notes.add(event.getTick() + ":" + message.getCommand() + "/" + message.getChannel() + "/" + message.getData1() + "/"
						+ message.getData2());
			}
		}
		return notes;
	}

	@Test
	void rebuildsAMidiFileAndTheNotesEachProgramUses() throws Exception {
		// Index 1 names no song, so load gives null instead of throwing.
		assertNull(MidiSequenceDecoder.load(archive(SONG), 1, 0));
		MidiSequenceDecoder decoder = MidiSequenceDecoder.load(archive(SONG), 0, 0);

		Sequence sequence = MidiSystem.getSequence(new ByteArrayInputStream(decoder.data));
		assertEquals(96, sequence.getResolution());
		assertEquals(2, sequence.getTracks().length);
		MidiEvent tempo = sequence.getTracks()[0].get(0);
		assertEquals(0x51, ((MetaMessage) tempo.getMessage()).getType());
		assertArrayEquals(new byte[] { 0x07, (byte) 0xa1, 0x20 }, ((MetaMessage) tempo.getMessage()).getData());
		// Keys and velocities are kept as running changes. Keys are 60, 60, 64, 64, and note-on
		// velocities are 100, 100 - 10 = 90 and 90 - 90 = 0. The delta 0x81 0x48 is the
		// variable-length form of 200 ticks.
		assertEquals(List.of("0:144/2/60/100", "200:128/2/60/64", "200:144/2/64/90", "400:144/2/64/0"), notes(sequence.getTracks()[1]));
		ShortMessage volume = (ShortMessage) sequence.getTracks()[0].get(1).getMessage();
		assertEquals(List.of(ShortMessage.CONTROL_CHANGE, 2, 7, 100), List.of(volume.getCommand(), volume.getChannel(), volume.getData1(), volume.getData2()));
		ShortMessage program = (ShortMessage) sequence.getTracks()[1].get(1).getMessage();
		assertEquals(List.of(ShortMessage.PROGRAM_CHANGE, 5), List.of(program.getCommand(), program.getData1()));

		// bank 1 and program 5 key the notes at 1 << 14 plus 5; a note-on of velocity 0 marks nothing
		decoder.collectNotes();
		assertEquals(1, decoder.noteTable.size());
		byte[] used = new byte[128];
		used[60] = used[64] = 1;
		assertArrayEquals(used, ((NoteTrack) decoder.noteTable.find(16389)).data);
	}

	// A status byte that repeats is left out, also the meta status of an end right after a tempo change, and
	// collectNotes reads it so; an unknown event type stops the rebuild.
	@Test
	void collectNotesReadsTheEndOfATrackAfterATempoChangeAndUnknownTypesThrow() {
		// One track holding a tempo change and its end, two zero deltas, the tempo bytes, then one
		// track at 96 ticks a beat.
		MidiSequenceDecoder decoder = MidiSequenceDecoder.load(archive(23, 7, 0, 0, 0x07, 0xa1, 0x20, 1, 0, 96), 0, 0);
		// The last three bytes are delta 0, type 0x2f and length 0, with no status byte before the
		// type.
		assertArrayEquals(new byte[] { 0, 0x2f, 0 }, Arrays.copyOfRange(decoder.data, decoder.data.length - 3, decoder.data.length));
		decoder.collectNotes();
		assertEquals(0, decoder.noteTable.size());

		// Type 8 is not a known event type, so load throws rather than returning null.
		assertThrows(RuntimeException.class, () -> MidiSequenceDecoder.load(archive(8, 0, 1, 0, 96), 0, 0));
	}
}
