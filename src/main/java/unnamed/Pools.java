/*
 * Static shared holders, all set at class load: an empty array of Object arrays, a null buffer and
 * a counter.
 */
package unnamed;

final class Pools {

    static Object[][] pool = new Object[0][];
    static Object[] buffer = null;
    static int count;

}
