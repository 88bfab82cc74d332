package unnamed;

abstract interface DataSource
{
	boolean isAvailable(int id, int flags);
	int[] readColor(int bucket, int point, float slope, int width, int x, boolean flip);
	float[] readFloat(int bucket, boolean outOr, int point, float slope, int width, int x);
	Object[] readObject(int id, int flags);
	void load(int id);
	int[] readInt(boolean flags, float scale, int offset, int width, int height, int x);
}
