/*
 * Opens an AppletHost around a new client and checks that the shared loopCycle counter rises while
 * the host is open. After close, the counter must stop moving and the frame must no longer be
 * displayable.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ClientTest {

	@Test
	void hostStartsTheLoopAndStopsIt() throws Exception {
		AppletHost host = new AppletHost(new client());
		host.open();
		int first = client.loopCycle;
		Thread.sleep(300);
		int later = client.loopCycle;
		// A 300 ms sleep gives the loop thread time for at least one cycle.
		assertTrue(later > first, "the frame loop ticks");
		host.close();
		int stopped = client.loopCycle;
		Thread.sleep(100);
		assertTrue(client.loopCycle == stopped, "the frame loop ends on stop");
		assertFalse(host.frame.isDisplayable());
	}
}
