/*
 * Reads a partitioned-vector layout from the shared VorbisDecoder bit reader when constructed,
 * then decodes values into a float buffer. The constructor reads the type, range, partition size,
 * classification count and a classification book, then an eight-bit pass mask per classification
 * with one book index per set bit. Decoding splits classification words into per-partition classes
 * on pass 0 and then, on each of eight passes, adds vectors from the chosen books.
 */
package unnamed;

final class Codebook {

	/**
	 * codebook indices per classification and pass, -1 where unused
	 */
	private int[] lookupTable;

	// 0 spreads each vector's values step / dimensions apart across its partition; 1 and 2 lay them one after another
	private int type = VorbisDecoder.readBits(16);
	private int rangeStart;
	private int rangeEnd;
	private int step;
	private int classifications;
	private int codebookIndex;

	Codebook() {
		this.rangeStart = VorbisDecoder.readBits(24);
		this.rangeEnd = VorbisDecoder.readBits(24);
		this.step = VorbisDecoder.readBits(24);
		// Stored plus one, so a coded 31 gives partitions of 32 values.
		this.step += 1;
		this.classifications = VorbisDecoder.readBits(6);
		this.classifications += 1;
		this.codebookIndex = VorbisDecoder.readBits(8);
		int[] lookup = new int[this.classifications];
		boolean quantized;
		int parts;
		for (int iPartition = 0; iPartition < this.classifications; iPartition++) {
			parts = 0;
			int portion = VorbisDecoder.readBits(3);
			quantized = (VorbisDecoder.readBit() != 0);
			if (quantized) {
				parts = VorbisDecoder.readBits(5);
			}
			// Packs three low mask bits with five optional high bits; low 5 and high 1 give 13,
			// enabling passes 0, 2 and 3.
			lookup[iPartition] = parts << 3 | portion;
		}
		this.lookupTable = new int[this.classifications * 8];
		for (int iStep = 0; iStep < this.classifications * 8; iStep++) {
			// iStep >> 3 picks the classification and iStep & 7 the pass; a book index is read
			// only where the mask bit is set.
			this.lookupTable[iStep] = (lookup[iStep >> 3] & 1 << (iStep & 7)) != 0 ? VorbisDecoder.readBits(8) : -1;
		}
	}

	/**
	 * Decodes partitioned vectors into the output buffer.
	 * 
	 * @param residue    output values, cleared before decoding
	 * @param numberVec  the number of values to clear
	 * @param classifyIn if true, the output is only cleared
	 */
	final void decodeResidue(final float[] residue, final int numberVec, final boolean classifyIn) {
		for (int i = 0; i < numberVec; i++) {
			residue[i] = 0.0f;
		}
		if (classifyIn) {
			return;
		}
		int dimension = VorbisDecoder.codebooks[this.codebookIndex].dimensions;
		// Partition count over the range; start 0, end 256 and step 32 give 8.
		int localStep = (this.rangeEnd - this.rangeStart) / this.step;
		final int[] localPartionMap = new int[localStep];
		for (int pass = 0; pass < 8; pass++) {
			for (int patch = 0; patch < localStep;) {
				if (pass == 0) {
					int temp = VorbisDecoder.codebooks[this.codebookIndex].decodeEntry();
					// Splits the word into base-classifications digits, last digit to the last
					// partition; with 4 classes, dimension 2 and word 9, the partitions get 2 and
					// 1, and digits past the end are dropped.
					for (int iTemp = dimension - 1; iTemp >= 0; iTemp--) {
						if (patch + iTemp < localStep) {
							localPartionMap[patch + iTemp] = temp % this.classifications;
						}
						temp /= this.classifications;
					}
				}
				for (int i = 0; i < dimension; i++) {
					int entryOffset = localPartionMap[patch];
					int indexLookup = this.lookupTable[entryOffset * 8 + pass];
					if (indexLookup >= 0) {
						int indexStart = this.rangeStart + patch * this.step;
						VorbisCodebook codeBook = VorbisDecoder.codebooks[indexLookup];
						if (this.type == 0) {
							// With step 8 and dimension 2 the stride is 4, so vector j writes
							// positions j and j + 4.
							final int stride = this.step / codeBook.dimensions;
							for (int j = 0; j < stride; j++) {
								float[] lookupVector = codeBook.nextVector();
								for (int iVec = 0; iVec < codeBook.dimensions; iVec++) {
									residue[indexStart + j + iVec * stride] += lookupVector[iVec];
								}
							}
						} else {
							for (int j = 0; j < this.step;) {
								float[] lookupVector = codeBook.nextVector();
								for (int iVec = 0; iVec < codeBook.dimensions; iVec++, j++) {
									residue[indexStart + j] += lookupVector[iVec];
								}
							}
						}
					}
					if (++patch >= localStep) {
						break;
					}
				}
			}
		}
	}
}
