/*
 * Checks that Bzip2Decoder.decompress inflates a bzip2 stream whose four header bytes have been
 * cut off. A seeded random buffer is compressed with Commons Compress at block size 1, so its
 * 250,000 bytes span several 100,000-byte blocks. The decoded output must match the input byte for
 * byte.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Random;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.jupiter.api.Test;

class Bzip2DecoderTest {

	@Test
	void decompressesAMultiBlockStreamPassedWithoutItsBZhMagic() throws Exception {
		// 40 symbols in runs of 1..20: above 16 symbols and runs over 4 bytes, not very compressible
		byte[] data = new byte[250_000];
		Random random = new Random(5);
		for (int i = 0; i < data.length; ) {
			byte value = (byte) ('0' + random.nextInt(40));
			// One run in four is 1 to 20 bytes long and the rest are 1 or 2 bytes. The `i <
			// data.length` check cuts the last run short at the end of the buffer.
			for (int run = 1 + random.nextInt(random.nextInt(4) == 0 ? 20 : 2); run > 0 && i < data.length; run--) {
				data[i++] = value;
			}
		}
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		try (BZip2CompressorOutputStream bzip2 = new BZip2CompressorOutputStream(packed, 1)) {
			bzip2.write(data);
		}
		byte[] stream = packed.toByteArray();
		byte[] body = Arrays.copyOfRange(stream, 4, stream.length);
		byte[] out = new byte[data.length];
		// The return value is the count of bytes written, and it must equal the full input length.
		assertEquals(data.length, Bzip2Decoder.decompress(out, out.length, body, body.length, 0));
		assertArrayEquals(data, out);
	}
}
