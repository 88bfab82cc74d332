package unnamed;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Graphics;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class client implements AppletLifecycle, Runnable {

	static boolean controlFlag;
	static String statusMessage = "";
	static boolean highBitFlag;
	static boolean branchFlag;
	static boolean fallThrough;
	static String inputText = "";
	static Object[] Cb;
	static Object[] V;
	static int loopCycle;

	private Applet applet;
	private Canvas canvas;
	private volatile Thread loop;

	public void supplyApplet(Applet applet) {
		this.applet = applet;
		ClientState.current = applet;
	}

	public void init() {
		canvas = new Canvas();
		applet.setLayout(new BorderLayout());
		applet.add(canvas, BorderLayout.CENTER);
		applet.validate();
		File cache = new File(System.getProperty("user.home"), ".cache/unnamed");
		cache.mkdirs();
		ResourceCache.writeCacheFile(new File(cache, "cache.dat"), 100, "cache.dat");
		ResourceCache.writeCacheFile(new File(cache, "cache.idx"), 100, "cache.idx");
		try {
			FileStore.store = FileStore.open("cache.dat", "cache.idx", 5000000);
		} catch (IOException exception) {
			throw new RuntimeException(exception);
		}
	}

	public void start() {
		loop = new Thread(this, "client");
		loop.start();
	}

	// The frame loop: one tick every 20 ms until stop() is called.
	public void run() {
		SoftwareSink sink = new SoftwareSink(canvas, canvas.getWidth(), canvas.getHeight());
		long next = System.currentTimeMillis();
		while (loop == Thread.currentThread()) {
			++loopCycle;
			sink.show();
			next += 20;
			long wait = next - System.currentTimeMillis();
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException exception) {
					return;
				}
			}
		}
	}

	public void stop() {
		Thread running = loop;
		loop = null;
		if (running != null) {
			running.interrupt();
			try {
				running.join();
			} catch (InterruptedException exception) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public void destroy() {
		if (FileStore.store != null) {
			try {
				((RandomAccessFile) FileStore.store[1]).close();
				((RandomAccessFile) FileStore.store[2]).close();
			} catch (IOException exception) {
			}
			FileStore.store = null;
		}
		if (canvas != null) {
			applet.remove(canvas);
			canvas = null;
		}
	}

	public void paint(Graphics g) {
		if (canvas != null) {
			canvas.repaint();
		}
	}

	public void update(Graphics g) {
		paint(g);
	}
}
