/*
 * Items with a long key that can compare keys with another item.
 */
package unnamed;

interface KeyedItem {

	boolean compareKey(KeyedItem other);

	long getKey();

}
