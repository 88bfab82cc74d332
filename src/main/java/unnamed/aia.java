package unnamed;

// What SegmentVerifier.state holds; nothing reads it.
final class aia {
}
