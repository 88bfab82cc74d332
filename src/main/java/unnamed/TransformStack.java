package unnamed;

// Only what TransformNode uses: it creates two and keeps neither. The native renderer's load(Transform3D) and matrix are left to that subsystem.
final class TransformStack {
}
