package unnamed;

final class StatePair {
   Quaternion primary;
   Vector3 secondary;

   StatePair(StatePair other) {
      this.primary = new Quaternion();
      this.secondary = new Vector3();
      this.appendFrom(other);
   }

   final void copyFrom(StatePair other) {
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

   final void appendFrom(StatePair other) {
      this.primary.set(other.primary);
      this.secondary.set(other.secondary);
   }

   final void reset() {
      this.primary.conjugate();
      this.secondary.negate();
      this.secondary.rotate(this.primary);
   }
}
