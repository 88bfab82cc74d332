/*
 * Moves the system mouse pointer through java.awt.Robot and sets a component's cursor, either a
 * custom one built from ARGB pixels or none. Small static wrappers hold each AWT call.
 */
package unnamed;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

final class RobotController {
   private Robot robot = null;

   static void setComponentCursor(Component component, Cursor cursor) {
      component.setCursor(cursor);
   }

   static void setCursorOnComponent(Component component, Cursor cursor) {
      component.setCursor(cursor);
   }

   /**
    * Robot creation can fail, for example with HeadlessException when no display is available, and
    * the exception goes to the caller.
    */
   public RobotController() throws Exception {
      this.robot = new Robot();
   }

   static Toolkit toolkitOf(Component component) {
      return component.getToolkit();
   }

   static void setImagePixels(BufferedImage image, int x, int y, int width, int height, int[] pixels, int offset, int scanSize) {
      image.setRGB(x, y, width, height, pixels, offset, scanSize);
   }

   public final void movemouse(int x, int y) {
      moveRobotMouse(this.robot, x, y);
   }

   static Cursor createCursor(Toolkit toolkit, Image image, Point hotspot, String name) throws IndexOutOfBoundsException, HeadlessException {
      return toolkit.createCustomCursor(image, hotspot, name);
   }

   public final void setcustomcursor(Component component, int[] pixels, int width, int height, Point hotspot) {
      if(null != pixels) {
         // Type 2 is TYPE_INT_ARGB; pixels are read row by row with a scan size of width, so the
         // array needs width * height entries from index 0.
         BufferedImage image = new BufferedImage(width, height, 2);
         setImagePixels(image, 0, 0, width, height, pixels, 0, width);
         setCursorOnComponent(component, createCursor(toolkitOf(component), image, hotspot, (String)null));
      } else {
         // A null cursor makes the component use its parent's cursor.
         setComponentCursor(component, (Cursor)null);
      }

   }

   static void moveRobotMouse(Robot robot, int x, int y) {
      robot.mouseMove(x, y);
   }
}
