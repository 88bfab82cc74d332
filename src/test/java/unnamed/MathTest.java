/*
 * Tests the math types: transforms built from axis angles, translations, lookups and poses, along
 * with quaternions, poses and colours. Each is checked by moving a point or reading fields and
 * comparing with a hand-worked value.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MathTest {
   static final float QUARTER = (float)(Math.PI / 2);

   static void assertXyz(float x, float y, float z, float[] v) {
      assertArrayEquals(new float[]{x, y, z}, v, 1e-4F);
   }

   static float[] xyz(Vector3 v) {
      return new float[]{v.x, v.y, v.z};
   }

   @Test
   void matrixProductInverseAndPointTransforms() {
      Transform3D turn = new Transform3D();
      turn.setAxisAngle(0.0F, 1.0F, 0.0F, QUARTER);
      Transform3D move = new Transform3D();
      move.setTranslation(10.0F, 0.0F, 0.0F);
      Transform3D both = new Transform3D();
      both.setToProduct(turn, move);
      float[] out = new float[3];
      both.transformPoint(1.0F, 0.0F, 0.0F, out);
      // Turning (1,0,0) a quarter about y gives (0,0,-1), and moving it by 10 gives (10,0,-1), so
      // setToProduct(turn, move) applies turn first.
      assertXyz(10.0F, 0.0F, -1.0F, out);
      Transform3D back = new Transform3D();
      back.setToInverseOf(both);
      back.transformPoint(10.0F, 0.0F, -1.0F, out);
      assertXyz(1.0F, 0.0F, 0.0F, out);
      turn.multiplyBy(move);
      turn.invert();
      // multiplyBy followed by invert must build the same matrix as setToProduct followed by
      // setToInverseOf, compared through toString.
      assertEquals(back.toString(), turn.toString());
   }

   @Test
   void lookupTransformTurnsAboutTheSpriteCentre() {
      Transform3D m = new Transform3D();
      float[] out = new float[3];
      // Angles 0 and 16384 give the same matrix, so the lookup angle wraps every 16384.
      for(int unturned : new int[]{0, 16384}) {
         m.setFromLookup(unturned, 8, 8, 50.0F, 60.0F, 7.0F);
         m.transformPoint(1.0F, 0.0F, 0.0F, out);
         assertXyz(58.0F, 52.0F, 7.0F, out);
      }
      // At 4096, a quarter turn, the centre (0.5,0.5) stays at (50,60) while the offset of (1,0)
      // turns from (8,-8) to (8,8).
      m.setFromLookup(4096, 8, 8, 50.0F, 60.0F, 7.0F);
      m.transformPoint(0.5F, 0.5F, 0.0F, out);
      assertXyz(50.0F, 60.0F, 7.0F, out);
      m.transformPoint(1.0F, 0.0F, 0.0F, out);
      assertXyz(58.0F, 68.0F, 7.0F, out);
   }

   @Test
   void quaternionsFromAxisAngleAndEulerRotateVectors() {
      Quaternion yaw = new Quaternion();
      yaw.setAxisAngle(0.0F, 1.0F, 0.0F, QUARTER);
      Vector3 v = new Vector3(1.0F, 0.0F, 0.0F);
      v.rotate(yaw);
      assertXyz(0.0F, 0.0F, -1.0F, xyz(v));
      Quaternion euler = new Quaternion();
      // Two quarter turns take (1,0,0) to (0,1,0).
      euler.setEulerAngles(QUARTER, QUARTER, 0.0F);
      v.setXYZ(1.0F, 0.0F, 0.0F);
      v.rotate(euler);
      assertXyz(0.0F, 1.0F, 0.0F, xyz(v));
   }

   @Test
   void posesComposeAndInvert() {
      StatePair turn = new StatePair();
      turn.rotation.setAxisAngle(0.0F, 1.0F, 0.0F, QUARTER);
      turn.translation.setXYZ(10.0F, 0.0F, 0.0F);
      StatePair step = new StatePair();
      step.translation.setXYZ(1.0F, 0.0F, 0.0F);
      step.multiply(turn);
      Transform3D m = new Transform3D();
      m.setFromPose(step);
      float[] out = new float[3];
      m.transformPoint(0.0F, 0.0F, 1.0F, out);
      assertXyz(11.0F, 0.0F, -1.0F, out);
      StatePair back = new StatePair(step);
      back.invert();
      back.multiply(step);
      assertXyz(0.0F, 0.0F, 0.0F, xyz(back.translation));
      // q and -q give the same rotation, so only the size of w is checked.
      assertEquals(1.0F, Math.abs(back.rotation.w), 1e-5F);
   }

   @Test
   void colourFromArgb() {
      Color4f c = new Color4f();
      c.setArgb(0x80FF4000);
      // Alpha is 0x80, 128; red 0xFF; green 0x40, 64; blue 0. Each is divided by 255.
      assertArrayEquals(new float[]{1.0F, 64 / 255.0F, 0.0F, 128 / 255.0F}, new float[]{c.red, c.green, c.blue, c.alpha}, 1e-6F);
   }
}
