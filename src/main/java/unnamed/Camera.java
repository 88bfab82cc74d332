package unnamed;

// A 4x4 matrix, column-major, as Color4f.transform reads it.
final class Camera {
   float[] matrix = new float[16];

   // The matrix of an affine transform (which maps x to m00 x + m10 y + m20 z + tx).
   final void load(Transform3D transform) {
      matrix[0] = transform.m00;
      matrix[1] = transform.m01;
      matrix[2] = transform.m02;
      matrix[3] = 0.0F;
      matrix[4] = transform.m10;
      matrix[5] = transform.m11;
      matrix[6] = transform.m12;
      matrix[7] = 0.0F;
      matrix[8] = transform.m20;
      matrix[9] = transform.m21;
      matrix[10] = transform.m22;
      matrix[11] = 0.0F;
      matrix[12] = transform.tx;
      matrix[13] = transform.ty;
      matrix[14] = transform.tz;
      matrix[15] = 1.0F;
   }

   // The matrix that applies first, then second.
   final void setModelMatrix(Camera first, Camera second) {
      float[] product = new float[16];
      for (int column = 0; column < 4; column++) {
         for (int row = 0; row < 4; row++) {
            float sum = 0.0F;
            for (int k = 0; k < 4; k++) {
               sum += second.matrix[k * 4 + row] * first.matrix[column * 4 + k];
            }
            product[column * 4 + row] = sum;
         }
      }
      matrix = product;
   }
}
