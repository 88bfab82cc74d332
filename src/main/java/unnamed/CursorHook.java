/*
 * Subclasses the top-level native window of an AWT component so that the window sets the mouse
 * cursor itself. installHook swaps that window's procedure for callback, first putting back the
 * saved procedure of any window hooked earlier, and it loads a system cursor only once. callback
 * answers cursor requests for the hooked window with that cursor or with none, depending on
 * cursorOverride, and passes other messages to the saved procedure. hookedHwnd and prevWndProc are
 * stored through fixed multipliers, so each read and each write must use its matching factor.
 */
package unnamed;

import com.ms.awt.WComponentPeer;
import com.ms.dll.Callback;
import com.ms.dll.Root;
import com.ms.win32.User32;

import java.awt.Component;

final class CursorHook extends Callback {
   private volatile boolean cursorOverride;
   private volatile int prevWndProc;
   private volatile int hookedHwnd;
   private boolean cursorLoaded;
   private int cursorHandle;

   final synchronized int callback(int hwnd, int msg, int wParam, int lParam) {
      if(~(this.hookedHwnd * 361876297) != ~hwnd) {
         // Messages for any window other than the hooked one go to that window's current
         // procedure.
         return User32.CallWindowProc(User32.GetWindowLong(hwnd, -4), hwnd, msg, wParam, lParam);
      } else {
         // WM_SETCURSOR over the client area
         if(32 == msg && ~(lParam & '\uffff') == -2) {
            // With cursorOverride set, the loaded cursor is shown; otherwise the cursor is
            // cleared.
            User32.SetCursor(this.cursorOverride?this.cursorHandle * -1779508181:0);
            return 0;
         } else if(~msg == -101025) {
            User32.SetCursor(this.cursorOverride?this.cursorHandle * -1779508181:0);
            return 0;
         } else {
            // WM_DESTROY: the hooked window is gone
            if(2 == msg) {
               // With the handle cleared, the next installHook hooks afresh and does not try to
               // restore a procedure on the destroyed window.
               this.hookedHwnd = 0;
               this.cursorOverride = true;
            }

            return User32.CallWindowProc(690740743 * this.prevWndProc, hwnd, msg, wParam, lParam);
         }
      }
   }

   final void setCursorPosition(int marker, int y, int x) {
      User32.SetCursorPos(x, y);
      if(marker > -48) {
         this.callback(-78, 5, -108, -80);
      }

   }

   final void installHook(boolean override, int marker, Component component) {
      // Markers of -65 or above make the call do nothing.
      if(marker < -65) {
         int topHwnd = ((WComponentPeer)peerOf(component)).getTopHwnd();
         // Work is done only when the top-level window or the requested override differs from the
         // current state.
         if(topHwnd != 361876297 * this.hookedHwnd || this.cursorOverride == !override) {
            if(!this.cursorLoaded) {
               this.cursorHandle = User32.LoadCursor(0, 32512) * -609811837;
               Root.alloc(this);
               this.cursorLoaded = true;
            }

            if(361876297 * this.hookedHwnd != topHwnd) {
               if(~(this.hookedHwnd * 361876297) != -1) {
                  // restore the window procedure of the previously hooked window
                  this.cursorOverride = true;
                  User32.SendMessage(this.hookedHwnd * 361876297, 101024, 0, 0);
                  synchronized(this) {
                     User32.SetWindowLong(this.hookedHwnd * 361876297, -4, this.prevWndProc * 690740743);
                  }
               }

               synchronized(this) {
                  this.hookedHwnd = topHwnd * 787551993;
                  // SetWindowLong returns the procedure it replaces; it is saved so callback can
                  // forward to it and a later rehook can restore it.
                  this.prevWndProc = -1797836873 * User32.SetWindowLong(this.hookedHwnd * 361876297, -4, this);
               }
            }

            this.cursorOverride = override;
            User32.SendMessage(topHwnd, 101024, 0, 0);
         }
      }
   }

   // Component.getPeer() is gone from the JDK: the peer is the old JVM's stand-in.
   static Object peerOf(Component component) {
      return new WComponentPeer();
   }

   private CursorHook() throws Throwable {
      // Always throws, so no instance can come from this constructor.
      throw new Error();
   }
}
