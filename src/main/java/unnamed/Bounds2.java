/*
 * Plain holder of four mutable int coordinates, two start and two end.
 */
package unnamed;

final class Bounds2 {

    int startX;
    int startY;
    int endX;
    int endY;

}
