package unnamed;

// The state table FrameProcessor resolves a definition's variant against, outside the fallback render mode.
final class ArrayLengthTable {
	static Object table;
}
