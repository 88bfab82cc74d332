package unnamed;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Graphics;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public final class client implements AppletLifecycle, Runnable {

	static boolean controlFlag;
	static String statusMessage = "";
	static boolean highBitFlag;
	static boolean branchFlag;
	static boolean fallThrough;
	static String inputText = "";
	static int loopCycle;

	private Applet applet;
	private Canvas canvas;
	private volatile Thread loop;
	// the root of the sound mixer; the frame loop mixes it into the output line
	static final AudioMixer soundMixer = new AudioMixer();
	private SourceDataLine soundLine;
	private int[] mixBuffer;
	private byte[] soundBytes;
	// the textures that the toolkit reads, and the stores that init opened: the client's own, the textures' and the models'
	private TextureSource textures;
	private Object[][] stores;

	public void supplyApplet(Applet applet) {
		this.applet = applet;
		// Published in ClientState.current for code that holds no reference to this client.
		ClientState.current = applet;
	}

	public void init() {
		canvas = new Canvas();
		applet.setLayout(new BorderLayout());
		applet.add(canvas, BorderLayout.CENTER);
		applet.validate();
		// The result of mkdirs is not checked; a folder that can't be made shows up when the files
		// are opened.
		File cache = new File(System.getProperty("user.home"), ".cache/unnamed");
		cache.mkdirs();
		try {
			// [3] of an archive is its store; destroy closes the files at [1] and [2] of each
			// store kept in stores.
			FileStore.store = (Object[]) openArchive(cache, "cache")[3];
			Object[] textureArchive = openArchive(cache, "textures");
			ResourceIndexes.models = openArchive(cache, "models");
			stores = new Object[][] { FileStore.store, (Object[]) textureArchive[3], (Object[]) ResourceIndexes.models[3] };
			SpriteStore.source = textures = new TextureSource(textureArchive);
		} catch (IOException exception) {
			// Rethrown unchecked because init declares no IOException.
			throw new RuntimeException(exception);
		}
	}

	// An archive over the store of the files name.dat and name.idx in the cache folder.
	private static Object[] openArchive(File cache, String name) throws IOException {
		ResourceCache.writeCacheFile(new File(cache, name + ".dat"), 100, name + ".dat");
		ResourceCache.writeCacheFile(new File(cache, name + ".idx"), 100, name + ".idx");
		return ArchiveLoader.open(FileStore.open(name + ".dat", name + ".idx", 5000000));
	}

	public void start() {
		openSound();
		// Each start makes a new thread; the volatile loop field is how stop tells it to end.
		loop = new Thread(this, "client");
		loop.start();
	}

	// The frame loop: one tick every 20 ms until stop() is called.
	public void run() {
		// The canvas size is read once here, so a later resize is not followed.
		SoftwareSink sink = new SoftwareSink(canvas, canvas.getWidth(), canvas.getHeight(), textures);
		long next = System.currentTimeMillis();
		while (loop == Thread.currentThread()) {
			mixSound();
			++loopCycle;
			Clock.ticks += 1330808045;
			GameTicker.runFrame(loopCycle, false);
			sink.show();
			// next advances 20 ms per tick whatever the frame took. A late frame is followed by
			// frames without sleep until the schedule is met again.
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
		// Cleared before the interrupt, so run's loop test fails even when the interrupt lands
		// outside sleep. join then waits, so the line is not closed while run still writes to it.
		loop = null;
		if (running != null) {
			running.interrupt();
			try {
				running.join();
			} catch (InterruptedException exception) {
				Thread.currentThread().interrupt();
			}
		}
		if (soundLine != null) {
			soundLine.close();
			soundLine = null;
		}
	}

	// 16-bit output at 22050 Hz with 100 ms of buffer. Where the machine has no sound device the line
	// stays null and the client runs without sound.
	private void openSound() {
		// Signed and little-endian, matching mixSound's low byte first.
		AudioFormat format = new AudioFormat(22050, 16, AudioSettings.stereo ? 2 : 1, true, false);
		try {
			soundLine = AudioSystem.getSourceDataLine(format);
			// 2205 frames is 100 ms at 22050 Hz.
			soundLine.open(format, format.getFrameSize() * 2205);
			soundLine.start();
		} catch (LineUnavailableException | IllegalArgumentException exception) {
			soundLine = null;
			return;
		}
		soundBytes = new byte[soundLine.getBufferSize()];
		// One int for each 16-bit sample of the buffer.
		mixBuffer = new int[soundBytes.length / 2];
	}

	// Mixes what the line has room for; without a line the mixer is only advanced by one tick (20 ms),
	// so voices still end and timed nodes still fire on time.
	private void mixSound() {
		if (soundLine == null) {
			// 441 frames is 20 ms at 22050 Hz, one tick.
			soundMixer.skip(441);
			return;
		}
		int channels = soundLine.getFormat().getChannels();
		// Free bytes divided by bytes per frame, 2 per sample.
		int frames = soundLine.available() / (channels * 2);
		int length = frames * channels;
		Arrays.fill(mixBuffer, 0, length, 0);
		soundMixer.render(mixBuffer, 0, frames);
		for (int i = 0; i < length; i++) {
			// The mix carries 8 more bits than the output. Example: 9000000 >> 8 is 35156, clamped
			// to 32767.
			int sample = mixBuffer[i] >> 8;
			sample = sample > 32767 ? 32767 : sample < -32768 ? -32768 : sample;
			soundBytes[i * 2] = (byte) sample;
			soundBytes[i * 2 + 1] = (byte) (sample >> 8);
		}
		// Never more than is available, so write does not hold up the frame loop.
		soundLine.write(soundBytes, 0, length * 2);
	}

	public void destroy() {
		if (stores != null) {
			for (Object[] store : stores) {
				// Close errors are ignored, so destroy goes on to the next store.
				try {
					((RandomAccessFile) store[1]).close();
					((RandomAccessFile) store[2]).close();
				} catch (IOException exception) {
				}
			}
			stores = null;
			FileStore.store = null;
		}
		if (canvas != null) {
			applet.remove(canvas);
			canvas = null;
		}
	}

	public void paint(Graphics g) {
		if (canvas != null) {
			// Only asks for a repaint; frames are drawn by the run loop.
			canvas.repaint();
		}
	}

	public void update(Graphics g) {
		// Goes straight to paint, skipping the background clear that AWT's default update does.
		paint(g);
	}

	// The parent of an interface component, which CommandDispatcher.processFrame lays the component out in. Nothing in
	// the program makes components or records their parents (the interface loader is not in it): it finds none.
	static Object[] resolve(Object[] component) {
		// Always null, so callers must handle a null parent.
		return null;
	}
}
