/*
 * Contract for anything that reports an int width and height.
 */
package unnamed;

interface Dimensioned {
   int getWidth();

   int getHeight();
}
