/*
 * Checks two hit shapes: a segment widened by a radius, and a region of ranges cut to an upright
 * cylinder.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HitTestTest {
   @Test
   void segmentHitboxMeasuresToTheNearestPointOfTheSegment() {
      SegmentHitbox box = new SegmentHitbox();
      box.startX = 0;
      box.startY = 0;
      box.endX = 100;
      box.endY = 0;
      box.radius = 10;
      // A disabled hitbox misses even a point on its segment.
      assertFalse(box.touchesSegment(50, 0));
      box.enabled = true;
      assertTrue(box.touchesSegment(50, 9));
      // A distance of exactly the radius misses. Past the ends, the nearest point is an endpoint:
      // (-8,-8) is about 11.3 from it, and (107,7) about 9.9.
      assertFalse(box.touchesSegment(50, 10));
      assertTrue(box.touchesSegment(-9, 0));
      assertFalse(box.touchesSegment(-8, -8));
      assertTrue(box.touchesSegment(107, 7));
      assertFalse(box.touchesSegment(108, 7));
   }

   @Test
   void region3DIsABoxCutToAnUprightCylinder() {
      Region3D region = new Region3D(0, 0, 0, 10, -20, 20, -5, 5, -20, 20);
      assertTrue(region.contains(9, 5, 0));
      assertFalse(region.contains(0, 6, 0));
      assertFalse(region.contains(10, 0, 0));
      // This point is within every range but 11.3 from the axis, outside radius 10.
      assertFalse(region.contains(8, 0, 8));
      region.set(100, 0, 0, 10, -5, 5, -5, 5, -20, 20);
      assertTrue(region.contains(105, 0, 0));
      // After set moves the centre to 100, x 94 is still within the radius but past the -5 range.
      assertFalse(region.contains(94, 0, 0));
   }
}
