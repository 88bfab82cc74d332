/*
 * Pairs a rotation quaternion with a translation vector as one rigid transform that can be copied,
 * combined with another and inverted in place.
 */
package unnamed;

final class StatePair {
   Quaternion rotation;
   Vector3 translation;

   StatePair(StatePair other) {
      this.rotation = new Quaternion();
      this.translation = new Vector3();
      this.set(other);
   }

   // this = other * this: this transform, then other's.
   final void multiply(StatePair other) {
      this.rotation.multiply(other.rotation);
      this.translation.rotate(other.rotation);
      this.translation.add(other.translation);
   }

   public StatePair() {
      this.rotation = new Quaternion();
      this.translation = new Vector3();
   }

   @Override
   public final String toString() {
      return "[" + this.rotation.toString() + "|" + this.translation.toString() + "]";
   }

   final void set(StatePair other) {
      this.rotation.set(other.rotation);
      this.translation.set(other.translation);
   }

   /**
    * The rotation is conjugated first so the negated translation is turned by the inverse
    * rotation, giving (R^-1, -R^-1 t) when the quaternion has unit length.
    */
   final void invert() {
      this.rotation.conjugate();
      this.translation.negate();
      this.translation.rotate(this.rotation);
   }
}
