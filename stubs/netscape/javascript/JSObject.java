// Stand-in for the browser plug-in's LiveConnect class netscape.javascript.JSObject (with its getWindow, which the
// JDK's jdk.jsobject module lacks). There is no web page here: each applet's window records the script it is asked
// to run and the functions it is asked to call, and returns nothing.
package netscape.javascript;

import java.applet.Applet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class JSObject {

	private static final Map<Applet, JSObject> windows = new WeakHashMap<>();

	// What the page was asked to run, in order: each script as given, each call as name(arguments).
	public final List<String> asked = new ArrayList<>();

	public static synchronized JSObject getWindow(Applet applet) {
		return windows.computeIfAbsent(applet, key -> new JSObject());
	}

	/**
	 * Unlike the plug-in, no script error ever throws JSException here.
	 */
	public synchronized Object eval(String script) {
		asked.add(script);
		return null;
	}

	public synchronized Object call(String name, Object[] args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; args != null && i < args.length; i++) {
			call.append(i > 0 ? "," : "").append(args[i]);
		}
		asked.add(call.append(')').toString());
		return null;
	}
}
