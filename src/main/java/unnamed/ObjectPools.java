/*
 * Class-load-time holders for a ready flag, an ObjectCache and a shared Object array.
 */
package unnamed;

final class ObjectPools {

    static boolean ready = false;

    static ObjectCache cache = new ObjectCache(0x0b);
    static Object[] pool = ArrayFactory5.create(new Object[1], 122, 10, 14484);
}
