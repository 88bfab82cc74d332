/*
 * Quaternion with a synchronized static pool for reuse. obtain, obtainCopy and obtainIdentity pop
 * a pooled instance, or allocate a new one when the pool is empty. recycle pushes an instance back
 * while there is room. setPoolCapacity must run before recycle can keep anything, and each call
 * replaces the pool. Rotations are built with setAxisAngle and combined with multiply, which
 * premultiplies. product and inverse return pool-drawn instances that can be recycled.
 */
package unnamed;

final class Quaternion {
   float x;
   float y;
   float z;
   float w;
   private static int poolCapacity;
   private static Quaternion[] pool = new Quaternion[0];
   private static int poolSize;

   static final Quaternion obtain(float x, float y, float z, float w) {
      // The pool is a stack; poolSize counts held instances, and the top one is at poolSize - 1.
      synchronized(pool) {
         if(poolSize == 0) {
            return new Quaternion(x, y, z, w);
         } else {
            --poolSize;
            pool[poolSize].setComponents(x, y, z, w);
            return pool[poolSize];
         }
      }
   }

   private final void setIdentity() {
      this.x = 0.0F;
      this.y = 0.0F;
      this.z = 0.0F;
      this.w = 1.0F;
   }

   private final void setComponents(float x, float y, float z, float w) {
      this.x = x;
      this.y = y;
      this.z = z;
      this.w = w;
   }

   private Quaternion(Quaternion source) {
      this.set(source);
   }

   final void recycle() {
      synchronized(pool) {
         // The limit is capacity minus one, so a capacity of 4 holds at most 3, and capacity 0 or
         // 1 keeps none.
         if(poolSize < poolCapacity - 1) {
            pool[poolSize++] = this;
         }

      }
   }

   private static final Quaternion obtainCopy(Quaternion source) {
      synchronized(pool) {
         if(poolSize == 0) {
            return new Quaternion(source);
         } else {
            --poolSize;
            pool[poolSize].set(source);
            return pool[poolSize];
         }
      }
   }

   // this = other * this
   final void multiply(Quaternion other) {
      // The new components go into locals first because each one reads all four old values of
      // this.
      float nx = other.w * this.x + other.x * this.w + other.y * this.z - other.z * this.y;
      float ny = other.w * this.y - other.x * this.z + other.y * this.w + other.z * this.x;
      float nz = other.w * this.z + other.x * this.y - other.y * this.x + other.z * this.w;
      float nw = other.w * this.w - other.x * this.x - other.y * this.y - other.z * this.z;
      this.setComponents(nx, ny, nz, nw);
   }

   /**
    * Yaw about Y comes first, then pitch about X and roll about Z are each premultiplied, so the
    * result is roll * pitch * yaw.
    */
   final void setEulerAngles(float yaw, float pitch, float roll) {
      this.setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
      Quaternion step = obtainIdentity();
      step.setAxisAngle(1.0F, 0.0F, 0.0F, pitch);
      this.multiply(step);
      step.setAxisAngle(0.0F, 0.0F, 1.0F, roll);
      this.multiply(step);
      // The temporary goes back to the pool once both steps are applied.
      step.recycle();
   }

   // right * left, as multiply puts its argument first: Vector3.rotate builds rot * v * rot^-1 on this order
   static final Quaternion product(Quaternion left, Quaternion right) {
      Quaternion result = obtainCopy(left);
      result.multiply(right);
      return result;
   }

   public Quaternion() {
      this.setIdentity();
   }

   /**
    * Any pooled instances are dropped and the count is reset.
    */
   static final void setPoolCapacity(int capacity) {
      poolCapacity = capacity;
      pool = new Quaternion[capacity];
      poolSize = 0;
   }

   @Override
   public final String toString() {
      return this.x + "," + this.y + "," + this.z + "," + this.w;
   }

   private Quaternion(float x, float y, float z, float w) {
      this.setComponents(x, y, z, w);
   }

   final void setAxisAngle(float axisX, float axisY, float axisZ, float angle) {
      // Half the angle goes into sin and cos; a unit axis gives a unit quaternion, and pi about Y
      // gives about (0, 1, 0, 0).
      float sin = (float)Math.sin((double)(0.5F * angle));
      float cos = (float)Math.cos((double)(0.5F * angle));
      this.x = axisX * sin;
      this.y = axisY * sin;
      this.z = axisZ * sin;
      this.w = cos;
   }

   final void set(Quaternion source) {
      this.x = source.x;
      this.y = source.y;
      this.z = source.z;
      this.w = source.w;
   }

   static final Quaternion obtainIdentity() {
      synchronized(pool) {
         if(poolSize == 0) {
            return new Quaternion();
         } else {
            --poolSize;
            pool[poolSize].setIdentity();
            return pool[poolSize];
         }
      }
   }

   /**
    * The conjugate equals the inverse only for unit quaternions.
    */
   final void conjugate() {
      this.x = -this.x;
      this.y = -this.y;
      this.z = -this.z;
   }

   /**
    * Conjugates a copy, which inverts a unit rotation and leaves source unchanged.
    */
   static final Quaternion inverse(Quaternion source) {
      Quaternion result = obtainCopy(source);
      result.conjugate();
      return result;
   }

   static {
      new Quaternion();
   }
}
