// Stand-in for the browser's applet host: it opens a window holding an Applet, hands that applet to the
// client and drives its lifecycle (init and start on open, stop and destroy on close). Nothing more.
package unnamed;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public final class AppletHost {

	final Frame frame = new Frame();
	final AppletLifecycle client;

	AppletHost(AppletLifecycle client) {
		this.client = client;
	}

	void open() {
		// No AppletStub is set, so getParameter and getCodeBase throw here.
		Applet applet = new Applet();
		frame.add(applet);
		frame.setSize(765, 503);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				close();
			}
		});
		client.supplyApplet(applet);
		client.init();
		frame.setVisible(true);
		client.start();
	}

	void close() {
		client.stop();
		client.destroy();
		frame.dispose();
	}

	public static void main(String[] args) {
		new AppletHost(new client()).open();
	}
}
