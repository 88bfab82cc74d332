/*
 * Holds a box around a center plus a radius and tests points against both: the box on all three
 * axes and a circle on x and z.
 */
package unnamed;

final class Region3D {
	private int centerZ;
	private int centerX;
	private int centerY;
	int minX;
	int minY;
	int maxY;
	int maxX;
	private int radiusSquared;
	int maxZ;
	int minZ;

	/**
	 * The box bounds are inclusive, but the circle test is strict: with center (0,0,0) and radius
	 * 10, the point (6,0,8) gives 36+64=100, which is not below 100, so the result is false. y is
	 * checked only against the box.
	 */
	final boolean contains(int x, int y, int z) {
		if (x < minX || x > maxX)
			return false;
		if (y < minY || y > maxY)
			return false;
		if (z < minZ || z > maxZ)
			return false;
		int dx = x - centerX;
		int dz = z - centerZ;
		if (dx * dx + dz * dz < radiusSquared)
			return true;
		return false;
	}

	/**
	 * Repeats the constructor's derivation with offsets relative to the new center, so centerX 20
	 * with minOffsetX -5 gives minX 15.
	 */
	final void set(int centerX, int centerY, int centerZ, int radius, int minOffsetX, int maxOffsetX, int minOffsetY,
			int maxOffsetY, int minOffsetZ, int maxOffsetZ) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.centerZ = centerZ;
		// The product wraps past int range for radius 46341 and above.
		radiusSquared = radius * radius;
		minX = this.centerX + minOffsetX;
		maxX = this.centerX + maxOffsetX;
		minY = this.centerY + minOffsetY;
		maxY = this.centerY + maxOffsetY;
		minZ = this.centerZ + minOffsetZ;
		maxZ = this.centerZ + maxOffsetZ;
	}

	Region3D(int centerX, int centerY, int centerZ, int radius, int minOffsetX, int maxOffsetX, int minOffsetY,
			int maxOffsetY, int minOffsetZ, int maxOffsetZ) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.centerZ = centerZ;
		radiusSquared = radius * radius;
		minX = this.centerX + minOffsetX;
		maxX = this.centerX + maxOffsetX;
		minY = this.centerY + minOffsetY;
		maxY = this.centerY + maxOffsetY;
		minZ = this.centerZ + minOffsetZ;
		maxZ = this.centerZ + maxOffsetZ;
	}
}
