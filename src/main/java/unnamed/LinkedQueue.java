/*
 * A circular doubly linked list of BaseSequence nodes built around a sentinel that points to
 * itself when the list is empty. addLast puts nodes at sentinel.next, so sentinel.prev holds the
 * oldest; removeFirst and the beginIteration/next walk therefore give insertion order, while
 * last/previous walk from newest to oldest. Both walks share one cursor field, so only one
 * iteration can run at a time and it must start with beginIteration or last. Every insert first
 * unlinks a node that is still in a list.
 */
package unnamed;

final class LinkedQueue {
  BaseSequence sentinel;
  private BaseSequence cursor;

  /**
   * Returns the oldest node and parks the cursor on the next one. On an empty list it returns null
   * and clears the cursor.
   */
  final BaseSequence beginIteration() {
    BaseSequence node = this.sentinel.prev;
    if (node == this.sentinel) {
      this.cursor = null;
      return null;
    } else {
      this.cursor = node.prev;
      return node;
    }
  }

  final void addLast(BaseSequence node) {
    if (node.next != null)
      node.unlink();

    node.next = this.sentinel.next;
    node.prev = this.sentinel;
    node.next.prev = node;
    node.prev.next = node;
  }

  /**
   * Needs a cursor set by beginIteration. Once a walk has returned null, the cursor is null and
   * must be set again before the next call.
   */
  final BaseSequence next() {
    BaseSequence node = this.cursor;
    if (node == this.sentinel) {
      this.cursor = null;
      return null;
    } else {
      this.cursor = node.prev;
      return node;
    }
  }

  final boolean isEmpty() {
    return this.sentinel.prev == this.sentinel;
  }

  /**
   * Places node on position's .next side, so beginIteration and next visit node just before
   * position.
   */
  static final void insertBefore(BaseSequence node, BaseSequence position) {
    if (node.next != null)
      node.unlink();

    node.next = position.next;
    node.prev = position;
    node.next.prev = node;
    node.prev.next = node;
  }

  // links node just ahead of position in .next order, as the mixer's time-sorted list walks it
  static final void link(BaseSequence node, BaseSequence position) {
    if (node.next != null)
      node.unlink();

    node.next = position;
    node.prev = position.prev;
    node.next.prev = node;
    node.prev.next = node;
  }

  /**
   * Walks along .next from where last left the cursor, toward the oldest node.
   */
  final BaseSequence previous() {
    BaseSequence node = this.cursor;
    if (node == this.sentinel) {
      this.cursor = null;
      return null;
    } else {
      this.cursor = node.next;
      return node;
    }
  }

  /**
   * Unlinks nodes one at a time from the oldest end through BaseSequence.unlink until the sentinel
   * points to itself, then clears the cursor.
   */
  final void clear() {
    while (true) {
      BaseSequence node = this.sentinel.prev;
      if (node == this.sentinel) {
        this.cursor = null;
        return;
      }
      node.unlink();
    }
  }

  /**
   * Places node at sentinel.prev, the end that removeFirst and beginIteration read first, so it
   * comes out ahead of everything already queued.
   */
  final void addFirst(BaseSequence node) {
    if (node.next != null)
      node.unlink();

    node.next = this.sentinel;
    node.prev = this.sentinel.prev;
    node.next.prev = node;
    node.prev.next = node;
  }

  final BaseSequence removeFirst() {
    BaseSequence node = this.sentinel.prev;
    if (node == this.sentinel)
      return null;
    node.unlink();
    return node;
  }

  /**
   * Returns the newest node and parks the cursor for previous.
   */
  final BaseSequence last() {
    BaseSequence node = this.sentinel.next;
    if (node == this.sentinel) {
      this.cursor = null;
      return null;
    } else {
      this.cursor = node.next;
      return node;
    }
  }

  /**
   * Moves every node of this queue to the newest end of target, keeping their order, and leaves
   * this queue empty. For example, this A,B appended to target X leaves target X,A,B. An empty
   * source leaves target unchanged.
   */
  final void appendAll(LinkedQueue target) {
    this.spliceBefore(target, this.sentinel.prev);
  }

  // moves the nodes of this queue from the given one onwards into the target queue
  private final void spliceBefore(LinkedQueue target, BaseSequence start) {
    BaseSequence tail = this.sentinel.next;
    this.sentinel.next = start.next;
    start.next.prev = this.sentinel;
    if (start != this.sentinel) {
      start.next = target.sentinel.next;
      start.next.prev = start;
      tail.prev = target.sentinel;
      target.sentinel.next = tail;
    }
  }

  /**
   * Counts by walking the whole list, so the cost grows with its length.
   */
  final int size() {
    int count = 0;
    BaseSequence node = this.sentinel.prev;

    while (node != this.sentinel) {
      count++;
      node = node.prev;
    }

    return count;
  }

  /**
   * A sentinel linked to itself in both directions is what isEmpty and every walk treat as the
   * empty list.
   */
  public LinkedQueue() {
    this.sentinel = new BaseSequence();
    this.sentinel.prev = this.sentinel;
    this.sentinel.next = this.sentinel;
  }
}
