/*
 * Plain mutable holder for three int values named x, y and z.
 */
package unnamed;

final class IntTriple {

    int x;

    int y;

    int z;

}
