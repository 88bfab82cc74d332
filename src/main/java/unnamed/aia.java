package unnamed;

// Only what SegmentVerifier creates; nothing reads it yet.
final class aia {
}
