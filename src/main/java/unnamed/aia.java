package unnamed;

// What StoreWriter.state holds; nothing reads it.
final class aia {
}
