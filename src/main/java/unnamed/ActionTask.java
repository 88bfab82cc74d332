package unnamed;

abstract class ActionTask extends Entity {
	int priority;
	KeyedItem owner;

	abstract boolean isReady();

	abstract Object getResult();

	ActionTask(KeyedItem owner, int priority) {
		this.owner = owner;
		this.priority = priority;
	}
}
