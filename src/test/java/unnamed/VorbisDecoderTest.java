package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class VorbisDecoderTest {

	// The packets of an Ogg stream, and the last page's granule position (the sample count) at the end.
	private static List<byte[]> packets(byte[] ogg) {
		List<byte[]> packets = new ArrayList<>();
		ByteArrayOutputStream packet = new ByteArrayOutputStream();
		long granule = 0;
		for (int page = 0; page < ogg.length;) {
			// Reset on each page, so what is left at the end is the last page's value.
			granule = 0;
			for (int i = 7; i >= 0; --i) {
				// The granule position is 8 little-endian bytes at page offset 6.
				granule = granule << 8 | ogg[page + 6 + i] & 0xff;
			}
			// The segment count is at offset 27 - 1, and the lacing table follows it.
			int segments = ogg[page + 26] & 0xff;
			int data = page + 27 + segments;
			for (int i = 0; i < segments; ++i) {
				int length = ogg[page + 27 + i] & 0xff;
				packet.write(ogg, data, length);
				data += length;
				// A lacing value of 255 carries the packet on into the next segment, even across
				// pages.
				if (length < 255) {
					packets.add(packet.toByteArray());
					packet.reset();
				}
			}
			page = data;
		}
		// Only the low 3 bytes are kept, so counts of 2^24 or more would wrap.
		packets.add(new byte[] { (byte) granule, (byte) (granule >> 8), (byte) (granule >> 16) });
		return packets;
	}

	// An archive whose group 0 holds the setup (the block size exponents, then the setup header's body) and
	// group 1 the sound: rate, sample count, loop start and end, packet count, then each packet's length in
	// runs of 255 and its bytes.
	private static Object[] archive(String resource) throws Exception {
		byte[] ogg;
		try (InputStream in = VorbisDecoderTest.class.getResourceAsStream(resource)) {
			ogg = in.readAllBytes();
		}
		List<byte[]> packets = packets(ogg);
		byte[] identification = packets.get(0);
		// Packet 0 is the identification header, 1 the comment, 2 the setup.
		byte[] setupPacket = packets.get(2);
		// The type byte and five bytes of the signature are dropped; the one signature byte kept
		// is overwritten next.
		byte[] setup = Arrays.copyOfRange(setupPacket, 6, setupPacket.length);
		// Byte 28 of the identification header holds both block size exponents.
		setup[0] = identification[28];
		byte[] last = packets.get(packets.size() - 1);
		ByteArrayOutputStream sound = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(sound);
		// Only the low 16 bits of the sample rate are written.
		out.writeInt(identification[12] & 0xff | (identification[13] & 0xff) << 8);
		out.writeInt(last[0] & 0xff | (last[1] & 0xff) << 8 | (last[2] & 0xff) << 16);
		out.writeInt(0);
		out.writeInt(0);
		// Audio packets only: the three headers and the granule entry are left out.
		out.writeInt(packets.size() - 4);
		for (byte[] packet : packets.subList(3, packets.size() - 1)) {
			int length = packet.length;
			for (; length >= 255; length -= 255) {
				out.writeByte(255);
			}
			out.writeByte(length);
			out.write(packet);
		}
		return new Object[] { new int[1], new Object[][] { { setup }, { sound.toByteArray() } }, new Object[2], null };
	}

	@Test
	void decodesAMonoToneIntoPcmOfItsLengthAndFrequency() throws Exception {
		Object[] archive = archive("/tone.ogg");
		// Group 2 does not exist.
		assertNull(VorbisDecoder.openStreamAt(archive, 2, 0));
		VorbisDecoder decoder = VorbisDecoder.openStreamAt(archive, 1, 0);

		// A budget of samples stops the decode when it runs out; the next call goes on where it stopped.
		int[] budget = { 1000 };
		// Decoding stops once 1000 is used up, returning null with no PCM yet.
		assertNull(decoder.decodeAudio(budget));
		assertTrue(budget[0] <= 0);
		BufferState pcm = decoder.decodeAudio(null);

		assertNotNull(pcm);
		assertEquals(8000, pcm.sampleRate);
		// Half a second at 8000 Hz.
		assertEquals(4000, pcm.data.length);
		double best = 0;
		int bestFrequency = 0;
		// Each frequency is probed with a single DFT bin, in steps of 10 Hz.
		for (int frequency = 100; frequency <= 2000; frequency += 10) {
			double re = 0;
			double im = 0;
			for (int i = 0; i < pcm.data.length; ++i) {
				re += pcm.data[i] * Math.cos(2 * Math.PI * frequency * i / 8000);
				im += pcm.data[i] * Math.sin(2 * Math.PI * frequency * i / 8000);
			}
			if (re * re + im * im > best) {
				best = re * re + im * im;
				bestFrequency = frequency;
			}
		}
		assertEquals(500, bestFrequency);
		// a sine at half scale: about 64 at its peaks
		int peak = 0;
		for (byte sample : pcm.data) {
			peak = Math.max(peak, Math.abs(sample));
		}
		assertTrue(peak > 55 && peak < 75, "peak " + peak);
	}
}
