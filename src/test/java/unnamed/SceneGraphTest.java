/*
 * Tests TransformNode hierarchies: a world matrix composes the parents' rotation and translation,
 * detach leaves the children where they are in the world, and setWorldTransform places a node in
 * world coordinates whatever its parent is. Links are set by reflection on the private parent,
 * firstChild and nextSibling fields. origin reads a node's world position by transforming (0, 0,
 * 0).
 */
package unnamed;

import static unnamed.MathTest.assertXyz;

import java.lang.reflect.Field;
import org.junit.jupiter.api.Test;

class SceneGraphTest {
   // Nothing in this part links nodes; set the links the way detach() reads them (new child first).
   static void link(TransformNode parent, TransformNode child) throws Exception {
      Field parentField = TransformNode.class.getDeclaredField("parent");
      Field first = TransformNode.class.getDeclaredField("firstChild");
      Field next = TransformNode.class.getDeclaredField("nextSibling");
      parentField.setAccessible(true);
      first.setAccessible(true);
      next.setAccessible(true);
      parentField.set(child, parent);
      // The child is pushed at the head of the parent's child list: it takes the old first child
      // as its next sibling before becoming first.
      next.set(child, first.get(parent));
      first.set(parent, child);
   }

   static float[] origin(TransformNode node) {
      float[] out = new float[3];
      node.getWorldMatrix().transformPoint(0.0F, 0.0F, 0.0F, out);
      return out;
   }

   @Test
   void worldFollowsParentsAndDetachKeepsChildrenInPlace() throws Exception {
      TransformNode root = new TransformNode();
      TransformNode mid = new TransformNode();
      TransformNode leaf = new TransformNode();
      link(root, mid);
      link(mid, leaf);
      Quaternion turn = new Quaternion();
      turn.setAxisAngle(0.0F, 1.0F, 0.0F, MathTest.QUARTER);
      root.setRotation(turn);
      root.setTranslation(10.0F, 0.0F, 0.0F);
      mid.setTranslation(1.0F, 0.0F, 0.0F);
      leaf.setTranslation(0.0F, 0.0F, 1.0F);
      // The quarter turn about y maps (1, 0, 0) to (0, 0, -1) and (0, 0, 1) to (1, 0, 0): mid
      // lands at (10, 0, -1) and the leaf one unit further along x.
      assertXyz(11.0F, 0.0F, -1.0F, origin(leaf));
      root.setTranslation(20.0F, 0.0F, 0.0F);
      assertXyz(20.0F, 0.0F, -1.0F, origin(mid));
      assertXyz(21.0F, 0.0F, -1.0F, origin(leaf));
      mid.detach();
      // A detached node keeps only its local translation, so mid's world origin becomes (1, 0, 0).
      assertXyz(1.0F, 0.0F, 0.0F, origin(mid));
      assertXyz(21.0F, 0.0F, -1.0F, origin(leaf));
      root.setTranslation(30.0F, 0.0F, 0.0F);
      // The leaf keeps its world place through the detach and still follows root afterwards,
      // moving with root from 20 to 30, to 31.
      assertXyz(31.0F, 0.0F, -1.0F, origin(leaf));
   }

   @Test
   void setTransformPlacesANodeInWorldSpace() throws Exception {
      TransformNode root = new TransformNode();
      TransformNode child = new TransformNode();
      link(root, child);
      Quaternion turn = new Quaternion();
      turn.setAxisAngle(0.0F, 1.0F, 0.0F, MathTest.QUARTER);
      root.setRotation(turn);
      root.setTranslation(10.0F, 0.0F, 0.0F);
      StatePair place = new StatePair();
      place.translation.setXYZ(5.0F, 5.0F, 5.0F);
      child.setWorldTransform(place);
      // The parent's turn and its offset of 10 are taken out, so the child's world origin is
      // exactly the (5, 5, 5) asked for.
      assertXyz(5.0F, 5.0F, 5.0F, origin(child));
   }

   @Test
   void detachingARootFreesItsChildren() throws Exception {
      TransformNode root = new TransformNode();
      TransformNode child = new TransformNode();
      link(root, child);
      root.setTranslation(5.0F, 0.0F, 0.0F);
      child.setTranslation(1.0F, 0.0F, 0.0F);
      root.detach();
      root.setTranslation(100.0F, 0.0F, 0.0F);
      // The child keeps its world place of 5 + 1 and no longer follows root's move to 100.
      assertXyz(6.0F, 0.0F, 0.0F, origin(child));
   }
}
