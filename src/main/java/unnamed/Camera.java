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

   // The projection that puts a view-space point at (centerX + x * scaleX / unit, centerY + y * scaleY / unit) on a
   // target of the width and height, with its depth from near to far mapped to 0 to 1.
   final void setPerspective(int centerX, int centerY, int scaleX, int scaleY, float near, float far, int width, int height, float unit) {
      matrix = new float[16];
      matrix[0] = scaleX / unit;
      matrix[5] = scaleY / unit;
      matrix[10] = 1.0F / (far - near);
      matrix[12] = centerX;
      matrix[13] = centerY;
      matrix[14] = -near / (far - near);
      matrix[15] = 1.0F;
   }

   // The matrix that scales x, y and z, with w in its last corner.
   final void setScale(float x, float y, float z, float w) {
      matrix = new float[16];
      matrix[0] = x;
      matrix[5] = y;
      matrix[10] = z;
      matrix[15] = w;
   }

   // Places the camera on its orbit round the local player, radius distance + zoom, at the pitch and yaw (14-bit
   // angles), with its focus at focusHeight (up is negative): its x, y, z, pitch and yaw become the camera's
   // current values, scaled as GameTicker reads them.
   static void place(int pitch, int focusHeight, int distance, int zoom, int speed, int yaw, int frame, int guard) {
      Vector3 focus = ((TransformNode)LocalPlayer.entity[4]).getWorldTransform().secondary;
      int radius = distance + zoom;
      int across = radius * TrigTable.cosine[pitch & 0x3fff] >> 14;
      CameraX.current = ((int)focus.x - (across * TrigTable.sine[yaw & 0x3fff] >> 14)) * -416646057;
      ErrorWrapper.cameraY = (focusHeight - (radius * TrigTable.sine[pitch & 0x3fff] >> 14)) * -1947128409;
      CameraZ.current = ((int)focus.z - (across * TrigTable.cosine[yaw & 0x3fff] >> 14)) * -768556669;
      CameraPitch.current = pitch * 1964118271;
      CameraYaw.current = yaw * 1777578033;
   }
}
