package unnamed;

// The software toolkit's draw call, a mask of one run a row: buffers[1] holds each row's first column and
// buffers[2] its width.
final class SoftwareDrawCall extends DrawCall {
	/**
	 * Both arrays are read by the same row index, so [2] must be at least as long as [1].
	 */
	Object[] buffers;
}
