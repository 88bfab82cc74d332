package unnamed;

// A 4x4 matrix, column-major, as Color4f.transform reads it.
final class Camera {
   float[] values = new float[16];

   // The matrix of an affine transform (which maps x to m00 x + m10 y + m20 z + tx).
   final void load(Transform3D transform) {
      values[0] = transform.m00;
      values[1] = transform.m01;
      values[2] = transform.m02;
      values[3] = 0.0F;
      values[4] = transform.m10;
      values[5] = transform.m11;
      values[6] = transform.m12;
      values[7] = 0.0F;
      values[8] = transform.m20;
      values[9] = transform.m21;
      values[10] = transform.m22;
      values[11] = 0.0F;
      values[12] = transform.tx;
      values[13] = transform.ty;
      values[14] = transform.tz;
      values[15] = 1.0F;
   }

   // The matrix that applies first, then second.
   final void setModelMatrix(Camera first, Camera second) {
      float[] product = new float[16];
      for (int column = 0; column < 4; column++) {
         for (int row = 0; row < 4; row++) {
            float sum = 0.0F;
            for (int k = 0; k < 4; k++) {
               sum += second.values[k * 4 + row] * first.values[column * 4 + k];
            }
            product[column * 4 + row] = sum;
         }
      }
      values = product;
   }
}
