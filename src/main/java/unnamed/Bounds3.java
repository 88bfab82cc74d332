/*
 * Holds four int fields named as rectangle edges; it has no methods.
 */
package unnamed;

final class Bounds3 {
   int left;
   int top;
   int right;
   int bottom;
}
