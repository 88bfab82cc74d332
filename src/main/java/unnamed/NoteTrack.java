/*
 * A BaseSequence node that carries one byte array.
 */
package unnamed;

final class NoteTrack extends BaseSequence {
  byte[] data;

  NoteTrack(byte[] data) {
    this.data = data;
  }
}
