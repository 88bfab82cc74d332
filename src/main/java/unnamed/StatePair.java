package unnamed;

final class StatePair {
   Quaternion primary;
   Vector3 secondary;

   StatePair(StatePair other) {
      this.primary = new Quaternion();
      this.secondary = new Vector3();
      this.set(other);
   }

   // this = other * this: this transform, then other's.
   final void multiply(StatePair other) {
      this.primary.multiply(other.primary);
      this.secondary.rotate(other.primary);
      this.secondary.add(other.secondary);
   }

   public StatePair() {
      this.primary = new Quaternion();
      this.secondary = new Vector3();
   }

   @Override
   public final String toString() {
      return "[" + this.primary.toString() + "|" + this.secondary.toString() + "]";
   }

   final void set(StatePair other) {
      this.primary.set(other.primary);
      this.secondary.set(other.secondary);
   }

   final void invert() {
      this.primary.conjugate();
      this.secondary.negate();
      this.secondary.rotate(this.primary);
   }
}
