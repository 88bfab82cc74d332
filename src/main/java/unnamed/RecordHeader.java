/*
 * Plain field holder with no behaviour; every field starts at zero.
 */
package unnamed;

final class RecordHeader {

    short flags;
    short width;
    short height;
    short depth;
    short count;
    byte kind;
    int capacity;
    int offset = 0;
    int position;
    int index;
    int length;
}
