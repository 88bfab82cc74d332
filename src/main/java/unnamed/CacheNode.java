/*
 * A BaseSequence node with a long key and a second pair of links, prev2 and next2, so one node can
 * sit in two lists at once.
 */
package unnamed;

class CacheNode extends BaseSequence {
  long key;
  CacheNode prev2;
  CacheNode next2;

  protected CacheNode() {
  }

  final boolean isLinked2() {
    return this.prev2 != null;
  }

  /**
   * Does nothing when the node is not linked. Otherwise it joins the two neighbours to each other
   * and clears both links, so isLinked2 then reports false.
   */
  final void unlink2() {
    if (this.prev2 == null)
      return;

    this.prev2.next2 = this.next2;
    this.next2.prev2 = this.prev2;
    this.next2 = null;
    this.prev2 = null;
  }
}
