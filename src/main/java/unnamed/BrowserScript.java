/*
 * Runs JavaScript in the page that hosts an applet through the netscape.javascript bridge: one
 * method evaluates a script string, and two call a named function, one without arguments and one
 * with them. Each gets the page window from the applet on every call and rethrows runtime
 * exceptions unchanged.
 */
package unnamed;

import java.applet.Applet;

import netscape.javascript.JSObject;

final class BrowserScript {

    static final void evalScript(Applet applet, String script, int check) throws Throwable {
        try {
            JSObject window = JSObject.getWindow(applet);
            window.eval(script);
            // This comparison only decides an early return after eval has already run, so the
            // result is the same either way.
            if (check == -21318) {
                return;
            }
        } catch (RuntimeException e) {
            throw e;
        }
    }

    static final Object callScript(int guard, String script, Applet applet) throws Throwable {
        try {
            // A guard of -24 or above returns null without touching the page; only -25 or lower
            // reaches the call.
            if (guard >= -24) {
                return null;
            }
            JSObject window = JSObject.getWindow(applet);

            return window.call(script, (Object[]) null);
        } catch (RuntimeException e) {
            throw e;
        }
    }

    static final Object callScriptWithArgs(int guard, String script, Applet applet, Object[] args) throws Throwable {
        try {
            // A guard above -94 returns null; for example, -95 goes on to call the function with
            // args.
            if (guard > -94) {
                return null;
            } else {
                JSObject window = JSObject.getWindow(applet);
                return window.call(script, args);
            }
        } catch (RuntimeException e) {
            throw e;
        }
    }

}
