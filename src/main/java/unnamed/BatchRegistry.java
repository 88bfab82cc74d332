package unnamed;

// The particle batches in use: EventBatch links itself in when it is handed out and out when it is recycled.
final class BatchRegistry {
	static final NodeList instance = new NodeList();
}
