/*
 * A BaseSequence node pairing a string key with an int value.
 */
package unnamed;

final class KeyedNode extends BaseSequence {
  int value;
  String key;

  KeyedNode(String key, int value) {
    this.key = key;
    this.value = value;
  }
}
