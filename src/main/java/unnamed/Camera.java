package unnamed;

// A 4x4 matrix, column-major, as Color4f.transform reads it.
final class Camera {
   float[] matrix = new float[16];
}
