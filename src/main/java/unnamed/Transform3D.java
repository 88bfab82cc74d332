/*
 * Affine 3D transform kept as a 3x3 matrix plus a translation and applied to row vectors:
 * transformPoint computes out = p*M + t. The set methods replace the whole transform. translate,
 * scaleBy, rotateBy and multiplyBy add a further step that runs after the current one.
 * setToProduct(a, b) builds "a, then b", and invert and setToInverseOf undo rigid transforms by
 * transposing the 3x3 part. toFloats and toTwoRowFloats export the same layout as rows of four
 * floats.
 */
package unnamed;

final class Transform3D
  {
    /**
     * tx, ty and tz are added after the 3x3 part, so they are where the origin lands.
     */
    float tx;
    float m12;
    /**
     * Shared instance made by the no-argument constructor, so it starts as identity; it is a
     * mutable object, so a write to it is seen by every user.
     */
    static Transform3D identity = new Transform3D();
    float ty;
    float m22;
    float m11;
    float tz;
    float m20;
    float m02;
    float m00;
    float m10;
    float m21;
    float m01;
    
    /**
     * In-place inverse of transformPoint for a rigid transform: subtract the translation, then
     * multiply by the transposed 3x3, which undoes a pure rotation. Each result is truncated
     * toward zero by the int cast but stored as a float, so 2.7 becomes 2.0 and -2.7 becomes -2.0.
     */
    final void worldToLocal(float[] coords)
    {
        float dx = coords[0] - tx;
        float dy = coords[1] - ty;
        float dz = coords[2] - tz;
        coords[0] = ((int)(m00 * dx + m01 * dy + m02 * dz));
        coords[1] = ((int)(m10 * dx + m11 * dy + m12 * dz));
        coords[2] = ((int)(m20 * dx + m21 * dy + m22 * dz));
    }
    
    /**
     * Arguments are in mIJ order with the input axis first; the translation is cleared, so the
     * result is a pure linear map.
     */
    final void setRotationMatrix(float m00, float m01, float m02, float m10, float m11, float m12, float m20, float m21, float m22)
    {
        this.m00 = m00;
        this.m10 = m10;
        this.m20 = m20;
        tx = 0.0F;
        this.m01 = m01;
        this.m11 = m11;
        this.m21 = m21;
        ty = 0.0F;
        this.m02 = m02;
        this.m12 = m12;
        this.m22 = m22;
        tz = 0.0F;
    }
    
    /**
     * Replaces this with "this, then other": the 3x3 part becomes this*other, and the old
     * translation passes through other's 3x3 before other's translation is added. All twelve old
     * values are copied first because each new entry reads a whole old row while the fields are
     * being overwritten.
     */
    final void multiplyBy(Transform3D other)
    {
        float s00 = m00;
        float s01 = m01;
        float s02 = m02;
        float s10 = m10;
        float s11 = m11;
        float s12 = m12;
        float s20 = m20;
        float s21 = m21;
        float s22 = m22;
        float stx = tx;
        float sty = ty;
        float stz = tz;
        m00 = (s00 * other.m00 + s01 * other.m10 + s02 * other.m20);
        m01 = (s00 * other.m01 + s01 * other.m11 + s02 * other.m21);
        m02 = (s00 * other.m02 + s01 * other.m12 + s02 * other.m22);
        m10 = (s10 * other.m00 + s11 * other.m10 + s12 * other.m20);
        m11 = (s10 * other.m01 + s11 * other.m11 + s12 * other.m21);
        m12 = (s10 * other.m02 + s11 * other.m12 + s12 * other.m22);
        m20 = (s20 * other.m00 + s21 * other.m10 + s22 * other.m20);
        m21 = (s20 * other.m01 + s21 * other.m11 + s22 * other.m21);
        m22 = (s20 * other.m02 + s21 * other.m12 + s22 * other.m22);
        tx = (stx * other.m00 + sty * other.m10 + stz * other.m20 + other.tx);
        ty = (stx * other.m01 + sty * other.m11 + stz * other.m21 + other.ty);
        tz = (stx * other.m02 + sty * other.m12 + stz * other.m22 + other.tz);
    }
    
    /**
     * Builds the rotation with the homogeneous quaternion form, e.g. m00 = w^2 + x^2 - y^2 - z^2.
     * That equals the 1 - 2(y^2 + z^2) form of setRotationFromQuaternion only for a unit
     * quaternion; a quaternion of squared length k gives k times that rotation. For a unit
     * quaternion the result matches setFromPose.
     */
    final void setFromPoseMatrix(StatePair pose)
    {
        float ww = pose.rotation.w * pose.rotation.w;
        float wx = pose.rotation.w * pose.rotation.x;
        float wy = pose.rotation.w * pose.rotation.y;
        float wz = pose.rotation.w * pose.rotation.z;
        float xx = pose.rotation.x * pose.rotation.x;
        float xy = pose.rotation.x * pose.rotation.y;
        float xz = pose.rotation.x * pose.rotation.z;
        float yy = pose.rotation.y * pose.rotation.y;
        float yz = pose.rotation.y * pose.rotation.z;
        float zz = pose.rotation.z * pose.rotation.z;
        
        m00 = (xx + ww - zz - yy);
        // Each off-diagonal entry adds the same pair twice, giving 2(xy + wz) here; the entries
        // below follow the same pattern.
        m01 = (xy + wz + xy + wz);
        m02 = (xz - wy - wy + xz);
        m10 = (xy - wz - wz + xy);
        m11 = (yy + ww - xx - zz);
        m12 = (yz + wx + yz + wx);
        m20 = (xz + wy + xz + wy);
        m21 = (yz - wx - wx + yz);
        m22 = (zz + ww - yy - xx);
        tx = (pose.translation.x);
        ty = (pose.translation.y);
        tz = (pose.translation.z);
    }
    
    private final void setFromQuaternion(Quaternion q)
    {
        setRotationFromQuaternion(q.x, q.y, q.z, q.w);
    }
    
    /**
     * out needs at least three slots; the same array is returned so the call can be nested.
     */
    final float[] getTranslation(float[] out)
    {
        out[0] = tx;
        out[1] = ty;
        out[2] = tz;
        return out;
    }
    
    /**
     * Changes only the translation, so the shift comes after the 3x3 part: a point mapped by
     * transformPoint moves by exactly (dx, dy, dz), whatever the rotation.
     */
    final void translate(float dx, float dy, float dz)
    {
        tx += dx;
        ty += dy;
        tz += dz;
    }
    
    /**
     * Unit-quaternion rotation in this class's row-vector layout, so mIJ holds what a
     * column-vector matrix holds at row J, column I. The diagonal form assumes x^2 + y^2 + z^2 +
     * w^2 = 1. Example: (0, 0, 0, 1) gives the identity. The translation is cleared.
     */
    private final void setRotationFromQuaternion(float x, float y, float z, float w)
    {
        float xx = x * x;
        float xy = x * y;
        float xz = x * z;
        float xw = x * w;
        float yy = y * y;
        float yz = y * z;
        float yw = y * w;
        float zz = z * z;
        float zw = z * w;
        
        m00 = (1.0F - 2.0F * (yy + zz));
        m10 = (2.0F * (xy - zw));
        m20 = (2.0F * (xz + yw));
        m01 = (2.0F * (xy + zw));
        m11 = (1.0F - 2.0F * (xx + zz));
        m21 = (2.0F * (yz - xw));
        m02 = (2.0F * (xz - yw));
        m12 = (2.0F * (yz + xw));
        m22 = (1.0F - 2.0F * (xx + yy));
        tz = 0.0F;
        ty = 0.0F;
        tx = 0.0F;
    }
    
    public Transform3D()
    {
        setIdentity();
    }
    
    /**
     * Only float fields are copied, so later changes to either object leave the other unchanged.
     */
    Transform3D(Transform3D other)
    {
        copyFrom(other);
    }
    
    /**
     * Example: after setAxisAngle(0, 0, 1, pi/2), the point (1, 0, 0) lands on (0, 1, 0). out
     * needs three slots.
     */
    final void transformPoint(float x, float y, float z, float[] out)
    {
        out[0] = (m00 * x + m10 * y + m20 * z + tx);
        out[1] = (m01 * x + m11 * y + m21 * z + ty);
        out[2] = (m02 * x + m12 * y + m22 * z + tz);
    }
    
    /**
     * Exact only when the 3x3 part is orthonormal, a pure rotation: its transpose is then its
     * inverse, and the new translation is -t*M^T. Scale or shear is not undone. The old
     * translation is saved first, and the translation lines run after the swaps because they read
     * the transposed fields. Example: identity rotation with translation (5, 0, 0) becomes
     * translation (-5, 0, 0).
     */
    final void invert()
    {
        float x0 = tx;
        float y0 = ty;
        float z0 = tz;
        float tmp = m10;
        m10 = (m01);
        m01 = (tmp);
        tmp = m20;
        m20 = (m02);
        m02 = (tmp);
        tmp = m21;
        m21 = (m12);
        m12 = (tmp);
        
        tx = (-(x0 * m00 + y0 * m10 + z0 * m20));
        ty = (-(x0 * m01 + y0 * m11 + z0 * m21));
        tz = (-(x0 * m02 + y0 * m12 + z0 * m22));
    }
    
    /**
     * Replaces the whole transform with a scale about the origin, unlike scaleBy, which scales
     * what is already there.
     */
    final void setScale(float sx, float sy, float sz)
    {
        m00 = (sx);
        m10 = 0.0F;
        m20 = 0.0F;
        tx = 0.0F;
        m01 = 0.0F;
        m11 = (sy);
        m21 = 0.0F;
        ty = 0.0F;
        m02 = 0.0F;
        m12 = 0.0F;
        m22 = (sz);
        tz = 0.0F;
    }
    
    private final void translateByVector(Vector3 v)
    {
        translate(v.x, v.y, v.z);
    }
    
    final void setIdentity()
    {
        tz = 0.0F;
        ty = 0.0F;
        tx = 0.0F;
        m21 = 0.0F;
        m20 = 0.0F;
        m12 = 0.0F;
        m10 = 0.0F;
        m02 = 0.0F;
        m01 = 0.0F;
        m22 = 1.0F;
        m11 = 1.0F;
        m00 = 1.0F;
    }
    
    private static final String rowSeparator = xorDecode(toXorChars(""));
    
    /**
     * Prints three rows, one per output axis. Each row holds the three input weights and then the
     * translation, joined by commas, with rowSeparator between rows.
     */
    @Override
    public final String toString()
    {
        return m00 + "," + m10 + "," + m20 + "," + tx + rowSeparator + m01 + "," + m11 + "," + m21 + "," + ty + rowSeparator + m02 + "," + m12 + "," + m22 + "," + tz;
    }
    
    /**
     * Multiplies a direction in place by the transposed 3x3 and ignores the translation, so for a
     * pure rotation it applies the inverse of transformPoint's rotation. x, y and z are read
     * before any write because v is both input and output.
     */
    final void transformVector(float[] v)
    {
        float x = v[0];
        float y = v[1];
        float z = v[2];
        v[0] = (m00 * x + m01 * y + m02 * z);
        v[1] = (m10 * x + m11 * y + m12 * z);
        v[2] = (m20 * x + m21 * y + m22 * z);
    }
    
    /**
     * Gives the same result as copying other and calling invert. The self case goes to invert
     * because the other branch writes this while reading other; with one object, a transposed pair
     * would be overwritten before it was read.
     */
    final void setToInverseOf(Transform3D other)
    {
        if (other == this)
        {
            invert();
        }
        else
        {
            m00 = other.m00;
            m10 = other.m01;
            m20 = other.m02;
            m01 = other.m10;
            m11 = other.m11;
            m21 = other.m12;
            m02 = other.m20;
            m12 = other.m21;
            m22 = other.m22;
            // These lines read this's fields, which already hold the transpose, giving -t*M^T.
            tx = (-(other.tx * m00 + other.ty * m10 + other.tz * m20));
            ty = (-(other.tx * m01 + other.ty * m11 + other.tz * m21));
            tz = (-(other.tx * m02 + other.ty * m12 + other.tz * m22));
        }
    }
    
    /**
     * Resets the 3x3 part to identity, so unlike translate it discards any rotation or scale.
     */
    final void setTranslation(float x, float y, float z)
    {
        m21 = 0.0F;
        m20 = 0.0F;
        m12 = 0.0F;
        m10 = 0.0F;
        m02 = 0.0F;
        m01 = 0.0F;
        m22 = 1.0F;
        m11 = 1.0F;
        m00 = 1.0F;
        tx = (x);
        ty = (y);
        tz = (z);
    }
    
    final void copyFrom(Transform3D other)
    {
        m00 = other.m00;
        m10 = other.m10;
        m20 = other.m20;
        tx = other.tx;
        m01 = other.m01;
        m11 = other.m11;
        m21 = other.m21;
        ty = other.ty;
        m02 = other.m02;
        m12 = other.m12;
        m22 = other.m22;
        tz = other.tz;
    }
    
    /**
     * Builds "left, then right": the 3x3 part is left*right, and left's translation passes through
     * right's 3x3 before right's translation is added. Example: left is a translation of (1, 0, 0)
     * and right is a scale of 2, so the result has translation (2, 0, 0). Neither argument may be
     * this, because fields of this are written while the arguments are still being read.
     */
    final void setToProduct(Transform3D left, Transform3D right)
    {
        m00 = (left.m00 * right.m00 + left.m01 * right.m10 + left.m02 * right.m20);
        m01 = (left.m00 * right.m01 + left.m01 * right.m11 + left.m02 * right.m21);
        m02 = (left.m00 * right.m02 + left.m01 * right.m12 + left.m02 * right.m22);
        m10 = (left.m10 * right.m00 + left.m11 * right.m10 + left.m12 * right.m20);
        m11 = (left.m10 * right.m01 + left.m11 * right.m11 + left.m12 * right.m21);
        m12 = (left.m10 * right.m02 + left.m11 * right.m12 + left.m12 * right.m22);
        m20 = (left.m20 * right.m00 + left.m21 * right.m10 + left.m22 * right.m20);
        m21 = (left.m20 * right.m01 + left.m21 * right.m11 + left.m22 * right.m21);
        m22 = (left.m20 * right.m02 + left.m21 * right.m12 + left.m22 * right.m22);
        
        tx = (left.tx * right.m00 + left.ty * right.m10 + left.tz * right.m20 + right.tx);
        ty = (left.tx * right.m01 + left.ty * right.m11 + left.tz * right.m21 + right.ty);
        tz = (left.tx * right.m02 + left.ty * right.m12 + left.tz * right.m22 + right.tz);
    }
    
    /**
     * Rotation about the axis (x, y, z) by angle in radians; the axis must be unit length for a
     * pure rotation. Example: axis (0, 0, 1) and angle pi/2 give m01 = 1 and m10 = -1, so
     * transformPoint sends (1, 0, 0) to (0, 1, 0) and (0, 1, 0) to (-1, 0, 0). The translation is
     * cleared.
     */
    final void setAxisAngle(float x, float y, float z, float angle)
    {
        float cosA = (float)Math.cos(angle);
        float sinA = (float)Math.sin(angle);
        m00 = (cosA + x * x * (1.0F - cosA));
        m01 = (z * sinA + y * x * (1.0F - cosA));
        m02 = (-y * sinA + z * x * (1.0F - cosA));
        m10 = (-z * sinA + x * y * (1.0F - cosA));
        m11 = (cosA + y * y * (1.0F - cosA));
        m12 = (x * sinA + z * y * (1.0F - cosA));
        m20 = (y * sinA + x * z * (1.0F - cosA));
        m21 = (-x * sinA + y * z * (1.0F - cosA));
        m22 = (cosA + z * z * (1.0F - cosA));
        tz = 0.0F;
        ty = 0.0F;
        tx = 0.0F;
    }
    
    /**
     * Adds a scale after the current transform: each output axis is multiplied by its factor,
     * translation included. Example: translation (3, 0, 0) with sx = 2 becomes (6, 0, 0).
     */
    final void scaleBy(float sx, float sy, float sz)
    {
        m00 *= sx;
        m10 *= sx;
        m20 *= sx;
        tx *= sx;
        m01 *= sy;
        m11 *= sy;
        m21 *= sy;
        ty *= sy;
        m02 *= sz;
        m12 *= sz;
        m22 *= sz;
        tz *= sz;
    }
    
    /**
     * The quaternion step zeros the translation and translateByVector then adds pose.translation;
     * in the other order the translation would be wiped out.
     */
    final void setFromPose(StatePair pose)
    {
        setFromQuaternion(pose.rotation);
        translateByVector(pose.translation);
    }
    
    /**
     * Same computation as worldToLocal, reading the point from x, y, z and writing to out, with
     * the same truncation toward zero.
     */
    final void transformPointToInt(float x, float y, float z, float[] out)
    {
        float dx = x - tx;
        float dy = y - ty;
        float dz = z - tz;
        out[0] = ((int)(m00 * dx + m01 * dy + m02 * dz));
        out[1] = ((int)(m10 * dx + m11 * dy + m12 * dz));
        out[2] = ((int)(m20 * dx + m21 * dy + m22 * dz));
    }
    
    /**
     * Builds a scaled rotation in the xy plane and passes z through as z + oz. Only the low 14
     * bits of index (0 to 16383) pick the angle from TrigTables, and ix and iy set the scale along
     * x and y. With index 0, x in [0, 1] maps onto [ox - ix, ox + ix] and y likewise about oy; for
     * example, ix = 10 and ox = 100 send x = 0 to 90 and x = 1 to 110.
     */
    final void setFromLookup(int index, int ix, int iy, float ox, float oy, float oz)
    {
        if (index != 0)
        {
            float cos = TrigTables.cosTable[(index & 0x3FFF)];
            float sin = TrigTables.sinTable[(index & 0x3FFF)];
            m22 = 1.0F;
            m21 = 0.0F;
            m20 = 0.0F;
            m12 = 0.0F;
            m02 = 0.0F;
            m00 = (2.0F * cos * ix);
            m11 = (2.0F * cos * iy);
            m01 = (2.0F * sin * ix);
            m10 = (-2.0F * sin * iy);
            tx = (2 * ix * (0.5F * sin - 0.5F * cos) + ox);
            ty = (2 * iy * (-0.5F * sin - 0.5F * cos) + oy);
            tz = (oz);
        }
        else
        {
            // This branch is the general formula with cos = 1 and sin = 0, written out so that no
            // table is read.
            m21 = 0.0F;
            m20 = 0.0F;
            m12 = 0.0F;
            m10 = 0.0F;
            m02 = 0.0F;
            m01 = 0.0F;
            m00 = (2 * ix);
            m11 = (2 * iy);
            m22 = 1.0F;
            tx = (ox - ix);
            ty = (oy - iy);
            tz = (oz);
        }
    }
    
    /**
     * A single character is flipped with a fixed mask; strings of any other length pass through
     * unchanged.
     */
    private static char[] toXorChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] = ((char)(chars[0] ^ 0x64));
        }
        return chars;
    }
    
    /**
     * XORs each char in place with a mask chosen by its position modulo 5 and returns the interned
     * result, so the array passed in is overwritten.
     */
    private static String xorDecode(char[] data)
    {
        int length = data.length;
        char[] out = data;
        for (int i = 0; length > i; i++)
        {
            char c = out[i];
            int mask;
            switch (i % 5)
            {
            case 0: 
                mask = 87;
                break;
            case 1: 
                mask = 33;
                break;
            case 2: 
                mask = 83;
                break;
            case 3: 
                mask = 25;
                break;
            default: 
                mask = 100;
            }
            out[i] = ((char)(c ^ mask));
        }
        return new String(out).intern();
    }
    
    /**
     * Adds a rotation, built as setAxisAngle builds it, after the current transform; the
     * translation is rotated, but nothing is added to it. Only the first two columns and tx, ty
     * are copied. In each row the third entry is read by the first two formulas and then by its
     * own before it is written, so that order must be kept.
     */
    final void rotateBy(float x, float y, float z, float angle)
    {
        float cosA = (float)Math.cos(angle);
        float sinA = (float)Math.sin(angle);
        float r00 = cosA + x * x * (1.0F - cosA);
        float r01 = z * sinA + y * x * (1.0F - cosA);
        float r02 = -y * sinA + z * x * (1.0F - cosA);
        float r10 = -z * sinA + x * y * (1.0F - cosA);
        float r11 = cosA + y * y * (1.0F - cosA);
        float r12 = x * sinA + z * y * (1.0F - cosA);
        float r20 = y * sinA + x * z * (1.0F - cosA);
        float r21 = -x * sinA + y * z * (1.0F - cosA);
        float r22 = cosA + z * z * (1.0F - cosA);
        float s00 = m00;
        float s01 = m01;
        float s10 = m10;
        float s11 = m11;
        float s20 = m20;
        float s21 = m21;
        float stx = tx;
        float sty = ty;
        m00 = (s00 * r00 + s01 * r10 + m02 * r20);
        m01 = (s00 * r01 + s01 * r11 + m02 * r21);
        m02 = (s00 * r02 + s01 * r12 + m02 * r22);
        m10 = (s10 * r00 + s11 * r10 + m12 * r20);
        m11 = (s10 * r01 + s11 * r11 + m12 * r21);
        m12 = (s10 * r02 + s11 * r12 + m12 * r22);
        m20 = (s20 * r00 + s21 * r10 + m22 * r20);
        m21 = (s20 * r01 + s21 * r11 + m22 * r21);
        m22 = (s20 * r02 + s21 * r12 + m22 * r22);
        tx = (stx * r00 + sty * r10 + tz * r20);
        ty = (stx * r01 + sty * r11 + tz * r21);
        tz = (stx * r02 + sty * r12 + tz * r22);
    }
    
    // The transform as rows of four, one for each output (x, y, z, w), as shader constant registers take it.
    final float[] toFloats(float[] out)
    {
        // Fills out[0..7]; out needs sixteen slots.
        toTwoRowFloats(out);
        out[8] = m02;
        out[9] = m12;
        out[10] = m22;
        out[11] = tz;
        // The constant last row (0, 0, 0, 1) turns the affine map into a full 4x4 matrix.
        out[12] = 0.0F;
        out[13] = 0.0F;
        out[14] = 0.0F;
        out[15] = 1.0F;
        return out;
    }
    
    // The first two of those rows (x and y).
    final float[] toTwoRowFloats(float[] out)
    {
        // out needs at least eight slots.
        out[0] = m00;
        out[1] = m10;
        out[2] = m20;
        out[3] = tx;
        out[4] = m01;
        out[5] = m11;
        out[6] = m21;
        out[7] = ty;
        return out;
    }
  }
