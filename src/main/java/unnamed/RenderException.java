package unnamed;

// What a toolkit's applySize declares it may throw.
final class RenderException extends Exception {
}
