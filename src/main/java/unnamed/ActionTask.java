package unnamed;

abstract class ActionTask extends CacheNode {
	int priority;
	KeyedItem owner;

	abstract boolean isReady();

	abstract Object getResult();

	ActionTask(KeyedItem owner, int priority) {
		this.owner = owner;
		this.priority = priority;
	}
}
