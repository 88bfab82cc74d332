package unnamed;

import java.util.Arrays;

// The depth target that the occlusion Rasterizer reads and writes: width by height depths, row after row, a
// smaller depth being nearer; it starts at the farthest.
final class DepthCanvas {
	int width;
	int height;
	int[] depthBuffer;

	DepthCanvas(int width, int height) {
		this.width = width;
		this.height = height;
		// width * height must fit in an int.
		this.depthBuffer = new int[width * height];
		// MAX_VALUE is the farthest depth, so any first write is nearer.
		Arrays.fill(this.depthBuffer, Integer.MAX_VALUE);
	}
}
