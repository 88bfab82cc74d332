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
      // Translation fills the last column, and the fourth entries of the first three columns stay
      // 0.
      values[12] = transform.tx;
      values[13] = transform.ty;
      values[14] = transform.tz;
      values[15] = 1.0F;
   }

   // The matrix that applies first, then second.
   final void setProduct(Camera first, Camera second) {
      // A fresh array is used, so first or second may be this matrix itself.
      float[] product = new float[16];
      for (int column = 0; column < 4; column++) {
         for (int row = 0; row < 4; row++) {
            float sum = 0.0F;
            for (int k = 0; k < 4; k++) {
               // Row of second times column of first, so second applies after first.
               sum += second.values[k * 4 + row] * first.values[column * 4 + k];
            }
            product[column * 4 + row] = sum;
         }
      }
      values = product;
   }

   // The projection that puts a view-space point at (centerX + x * scaleX / unit, centerY + y * scaleY / unit) on a
   // target of the width and height, with its depth from near to far mapped to 0 to 1.
   final void setPerspective(int centerX, int centerY, int scaleX, int scaleY, float near, float far, int width, int height, float unit) {
      values = new float[16];
      // Width and height are not used here.
      values[0] = scaleX / unit;
      values[5] = scaleY / unit;
      // For example, near 50 and far 3050 map depth z to (z - 50) / 3000: 50 goes to 0 and 3050
      // goes to 1.
      values[10] = 1.0F / (far - near);
      values[12] = centerX;
      values[13] = centerY;
      values[14] = -near / (far - near);
      values[15] = 1.0F;
   }

   // The matrix that scales x, y and z, with w in its last corner.
   final void setScale(float x, float y, float z, float w) {
      values = new float[16];
      values[0] = x;
      values[5] = y;
      values[10] = z;
      values[15] = w;
   }

   // Places the camera on its orbit round the local player, radius distance + zoom, at the pitch and yaw (14-bit
   // angles), with its focus at focusHeight (up is negative): its x, y, z, pitch and yaw become the camera's
   // current values, scaled as GameTicker reads them.
   static void place(int pitch, int focusHeight, int distance, int zoom, int speed, int yaw, int frame, int guard) {
      // The player's x and z are the focus. Its y is unused, and focusHeight takes its place.
      Vector3 focus = ((TransformNode)LocalPlayer.entity[4]).getWorldTransform().translation;
      // Speed, frame and guard are unused, so the camera goes straight to its place.
      int radius = distance + zoom;
      // & 0x3fff wraps each angle to 0 to 16383. Each table product is shifted back down by 14
      // bits.
      int across = radius * TrigTable.cosine[pitch & 0x3fff] >> 14;
      // The camera sits behind the focus: across is taken off along the yaw's sine for x and its
      // cosine for z.
      CameraX.current = ((int)focus.x - (across * TrigTable.sine[yaw & 0x3fff] >> 14)) * -416646057;
      // Up is negative, so taking this off raises the camera as the pitch's sine grows.
      ErrorWrapper.cameraY = (focusHeight - (radius * TrigTable.sine[pitch & 0x3fff] >> 14)) * -1947128409;
      CameraZ.current = ((int)focus.z - (across * TrigTable.cosine[yaw & 0x3fff] >> 14)) * -768556669;
      CameraPitch.current = pitch * 1964118271;
      CameraYaw.current = yaw * 1777578033;
   }
}
