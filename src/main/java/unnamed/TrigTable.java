package unnamed;

// Sine and cosine of i * 2 * PI / 16384, times 1 << 14, as ModelEntity and Camera.place read them.
final class TrigTable {
	static int[] sine = new int[16384];
	static int[] cosine = new int[16384];

	static {
		for (int i = 0; i < 16384; i++) {
			// Truncated, not rounded: index 4096, a quarter turn, gives sine 16384 and cosine 0.
			sine[i] = (int) (16384.0D * Math.sin(i * Math.PI / 8192.0D));
			cosine[i] = (int) (16384.0D * Math.cos(i * Math.PI / 8192.0D));
		}
	}
}
