/*
 * Mutable float 3D vector with in-place arithmetic, matrix and quaternion transforms, and a static
 * free-list pool. obtain, copyOf and difference take a vector from the pool when one is there and
 * allocate otherwise; release hands it back. The pool stores nothing until initPool gives it a
 * size, because capacity 0 makes release refuse every vector. Pool access is synchronized on the
 * pool array.
 */
package unnamed;

final class Vector3 {

    float x;
    float y;
    float z;

    final void add(Vector3 other) {
        try {
            this.x += other.x;
            this.y += other.y;
            this.z += other.z;
        } catch (IllegalStateException e) {
            throw e;
        }
    }

    final void negate() {
        this.x = -this.x;
        this.y = -this.y;
        this.z = -this.z;
    }

    final void set(Vector3 other) {
        try {
            this.setXYZ(other.x, other.y, other.z);
        } catch (IllegalStateException e) {
            throw e;
        }
    }

    /**
     * Keeps at most poolCapacity - 1 vectors; beyond that, or before initPool, the vector is just
     * left to the garbage collector. It must not be used after release, since obtain may hand it
     * out again.
     */
    final void release() {
        synchronized (pool) {
            if (poolCount < poolCapacity - 1) {
                pool[poolCount++] = this;
            }
        }
    }

    /**
     * Pops the last pooled vector and overwrites it with source's components.
     */
    static final Vector3 copyOf(Vector3 source) {
        Vector3 result;
        try {
            synchronized (pool) {
                if (poolCount == 0) {
                    return new Vector3(source);
                }

                pool[--poolCount].set(source);
                result = pool[poolCount];
            }
        } catch (IllegalStateException e) {
            throw e;
        }

        return result;
    }

    private final void subtract(Vector3 other) {
        try {
            this.x -= other.x;
            this.y -= other.y;
            this.z -= other.z;
        } catch (IllegalStateException e) {
            throw e;
        }
    }

    private static String decode(char[] chars) {
        int length = chars.length;

        for (int i = 0; i < length; ++i) {
            char c = chars[i];
            byte key = -1;
            switch (i % 5) {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 26;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 115;
            }

            chars[i] = (char) (c ^ key);
        }

        return (new String(chars)).intern();
    }

    /**
     * Multiplies by the 3x3 part only, so translation is ignored; x and y are copied first because
     * later rows need their original values after this.x and this.y are overwritten, while this.z
     * changes last.
     */
    final void transform(Transform3D matrix) {
        float x = this.x;
        float y = this.y;
        this.x = matrix.m00 * x + matrix.m01 * y + matrix.m02 * this.z;
        this.y = matrix.m10 * x + matrix.m11 * y + matrix.m12 * this.z;
        this.z = matrix.m20 * x + matrix.m21 * y + matrix.m22 * this.z;
    }

    /**
     * Same as transform plus the tx, ty, tz translation.
     */
    final void transformPoint(Transform3D matrix) {
        float x = this.x;
        float y = this.y;
        this.x = matrix.m00 * x + matrix.m01 * y + matrix.m02 * this.z + matrix.tx;
        this.y = matrix.m10 * x + matrix.m11 * y + matrix.m12 * this.z + matrix.ty;
        this.z = matrix.m20 * x + matrix.m21 * y + matrix.m22 * this.z + matrix.tz;
    }

    Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    final void setXYZ(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Computes inverse(rot) × (x, y, z, 0) × rot and keeps its vector part; the three temporary
     * quaternions are recycled only after the result has been copied out.
     */
    final void rotate(Quaternion rot) {
        try {
            Quaternion p = Quaternion.obtain(this.x, this.y, this.z, 0.0F);
            Quaternion inv = Quaternion.inverse(rot);
            Quaternion result = Quaternion.product(inv, p);
            result.multiply(rot);
            this.setXYZ(result.x, result.y, result.z);
            p.recycle();
            inv.recycle();
            result.recycle();
        } catch (IllegalStateException e) {
            throw e;
        }
    }

    static final Vector3 obtain(float x, float y, float z) {
        synchronized (pool) {
            if (poolCount == 0) {
                return new Vector3(x, y, z);
            } else {
                pool[--poolCount].setXYZ(x, y, z);
                return pool[poolCount];
            }
        }
    }

    public Vector3() {
    }

    private Vector3(Vector3 source) {
        this.x = source.x;
        this.y = source.y;
        this.z = source.z;
    }


    /**
     * Size of pool.
     */
    private static int poolCapacity;

    /**
     * Number of vectors currently held in the pool.
     */
    private static int poolCount;

    /**
     *  Pool of Vectors
     */
    private static Vector3[] pool;

    static {
        new Vector3(0.0F, 0.0F, 0.0F);
        pool = new Vector3[0];
    }

    /**
     * Replaces the array, so vectors pooled before the call are dropped and the pool starts empty.
     */
    static final void initPool(int sizeOfPool) {
        poolCapacity = sizeOfPool;
        pool = new Vector3[sizeOfPool];
        poolCount = 0;
    }

    private static final String separator;

    static {
        separator = decode(toChars(""));
    }

    /**
     * Joins x, y and z with the separator built at class load.
     */
    @Override
    public final String toString() {
        return this.x + separator + this.y + separator + this.z;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (115 ^ chars[0]);
        }

        return chars;
    }


    /**
     * Returns first - second in a pooled vector, leaving both arguments unchanged; it can be
     * handed back with release.
     */
    static final Vector3 difference(Vector3 first, Vector3 second) {
        Vector3 result = copyOf(first);
        result.subtract(second);
        return result;
    }

}
