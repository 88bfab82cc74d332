/*
 * Tests host calls: script evaluation and calls made into the applet's page through JSObject, and
 * a setting change gated by AccessCheck.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.applet.Applet;
import java.util.List;
import netscape.javascript.JSObject;
import org.junit.jupiter.api.Test;

class HostCallsTest {

	@Test
	void browserScriptAsksThePageToRunScriptAndCalls() throws Throwable {
		Applet applet = new Applet();
		BrowserScript.evalScript(applet, "focus()", -21318);
		// callScript sends the name with empty parentheses; callScriptWithArgs joins its arguments
		// with commas.
		assertNull(BrowserScript.callScript(-25, "resize", applet));
		assertNull(BrowserScript.callScriptWithArgs(-94, "show", applet, new Object[] {"panel", 2}));
		// the guards the code refuses ask the page nothing
		assertNull(BrowserScript.callScript(-24, "skipped", applet));
		assertNull(BrowserScript.callScriptWithArgs(-93, "skipped", applet, new Object[0]));
		// asked records each request the page received, in order, so skipped calls add nothing.
		assertEquals(List.of("focus()", "resize()", "show(panel,2)"), JSObject.getWindow(applet).asked);
	}

	@Test
	void updateSettingChangesTheOptionOnlyBehindTheAccessCheck() {
		// Settings.current and client.statusMessage are static and are set first;
		// AccessCheck.allowed is reset in finally so a failure does not leave access on.
		Settings.current = 3 * 1251347747;
		client.statusMessage = "saved";
		RectPool.updateSetting(5, 1251347747);
		assertEquals(3, Settings.current * -253326709, "refused: the option stays");
		assertEquals("saved", client.statusMessage);
		AccessCheck.allowed = true;
		try {
			RectPool.updateSetting(3, 1251347747);
			assertEquals("saved", client.statusMessage, "the same value keeps the status message");
			RectPool.updateSetting(5, 1251347747);
			assertEquals(5, Settings.current * -253326709);
			assertEquals("", client.statusMessage);
		} finally {
			AccessCheck.allowed = false;
		}
	}
}
