/*
 * Reads a header from VorbisDecoder's bit stream in a fixed order, discarding some fields. count
 * is a 4-bit value plus one when its flag bit is set, otherwise 1; a value of 2 gives 3. One floor
 * and one residue byte follow for each entry.
 */
package unnamed;

final class PaletteHeader {
  int   count;
  
  int   indexBits;
  
  int[] submapFloors;
  
  int[] submapResidues;
  
  PaletteHeader() {
    VorbisDecoder.readBits(16);
    this.count = VorbisDecoder.readBit() != 0 ? VorbisDecoder.readBits(4) + 1 : 1;
    if (VorbisDecoder.readBit() != 0) VorbisDecoder.readBits(8);
    VorbisDecoder.readBits(2);
    if (this.count > 1) this.indexBits = VorbisDecoder.readBits(4);
    this.submapFloors = new int[this.count];
    this.submapResidues = new int[this.count];
    for (int i = 0; i < this.count; i++) {
      VorbisDecoder.readBits(8);
      this.submapFloors[i] = VorbisDecoder.readBits(8);
      this.submapResidues[i] = VorbisDecoder.readBits(8);
    }
  }
}
