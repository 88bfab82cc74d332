/*
 * A BaseSequence node that carries one string.
 */
package unnamed;

final class TextNode extends BaseSequence {
  String text;

  TextNode(String text) {
    this.text = text;
  }
}
