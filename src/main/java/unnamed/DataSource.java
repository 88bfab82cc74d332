/*
 * Declares a data source contract: an availability check by id, a load call, and reads that return
 * int, float or Object arrays.
 */
package unnamed;

abstract interface DataSource
{
	boolean isAvailable(int id, int guard);
	int[] readColor(int width, int height, float brightness, int guard, int id, boolean flag);
	float[] readFloat(int bucket, boolean outOr, int point, float slope, int width, int x);
	Object[] readObject(int id, int guard);
	void load(int guard);
	int[] readInt(boolean flag, float brightness, int width, int guard, int id, int height);
}
