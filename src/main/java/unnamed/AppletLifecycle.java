/*
 * Declares applet lifecycle and paint callbacks, plus supplyApplet, through which an
 * implementation receives an Applet.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Graphics;

interface AppletLifecycle {
	public abstract void supplyApplet(Applet applet);

	public abstract void update(Graphics g);
	public abstract void destroy();
	public abstract void paint(Graphics g);
	public abstract void start();
	public abstract void stop();
	public abstract void init();
}
