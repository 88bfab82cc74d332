/*
 * Cache node that stores an owning item and an int size for its subclasses.
 */
package unnamed;

abstract class ActionTask extends CacheNode {
	int size;
	KeyedItem owner;

	abstract boolean isSoft();

	abstract Object getResult();

	ActionTask(KeyedItem owner, int size) {
		this.owner = owner;
		this.size = size;
	}
}
