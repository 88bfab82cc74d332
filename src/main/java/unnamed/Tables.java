/*
 * Holds static shared pools built by ArrayPool and ArrayFactory, plus a 128-by-128 int grid.
 */
package unnamed;

final class Tables {

	static Object[] bufferD = ArrayPool.create(320, new Object[2], 14524, true);
	static Object[] bufferC = ArrayFactory.create(297, new Object[2], (byte) 97);
	static Object[] bufferB = ArrayFactory.create(826, new Object[2], (byte) 97);
	static int[][] lookupTable = new int[128][128];
}
