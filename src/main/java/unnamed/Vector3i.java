/*
 * Three int coordinates; the copy constructor reads them from another vector, which must be
 * non-null.
 */
package unnamed;

final class Vector3i {
  int x;
  int y;
  int z;

  Vector3i(Vector3i other) {
    this.x = other.x;
    this.y = other.y;
    this.z = other.z;
  }

  Vector3i() {
  }
}
