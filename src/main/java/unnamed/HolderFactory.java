package unnamed;

final class HolderFactory {
   static final ObjectArrayHolder create(byte check, Object[] data) {
      // divides by zero for some values of check
      int guard = -116 / ((-91 - check) / 32);
      return new ObjectArrayHolder(data);
   }
}
