package unnamed;

// A shader program of an effect: its name and sources, and the constants it is handed. A parameter
// (Object[]) is one of its effect's; an int key is a stage (0 vertex, 1 pixel) << 16 | a register.
abstract class ShaderProgram {
	String name;
	String vertexSource;
	String pixelSource;

	// Binds a texture (selector) to a texture stage (value) for a sampler.
	abstract void bindResources(Object[] parameter, int value, Object[] selector);

	/**
	 * The key is laid out as the class comment says: the stage << 16 | the register.
	 */
	abstract void applyState(int key, int value, Object[] selector);

	// Readies the program on the device; false when it has no shader.
	abstract boolean initialize();

	abstract void setConstantsArray(Object[] parameter, float[] values, int count);

	/**
	 * For example, pixel register 4 is 1 << 16 | 4, which is 65540, and vertex register 4 is just
	 * 4.
	 */
	abstract void setConstant4At(int key, float x, float y, float z, float w);

	abstract void setConstant3At(int key, float x, float y, float z);

	abstract void writeMatrix2Data(Object[] parameter, Transform3D matrix);

	abstract void setMatrix4(Object[] parameter, Transform3D matrix);

	/**
	 * The int-keyed writers take the same stage << 16 | register key as setConstant4At.
	 */
	abstract void writeMatrix2(int key, Transform3D matrix);

	abstract void writeMatrix3(int key, Transform3D matrix);

	abstract void writeMatrix4(int key, Transform3D matrix);

	abstract void setConstantsRaw(int key, float[] values, int count);

	abstract void setConstant1(Object[] parameter, float value);

	abstract void setConstants2(Object[] parameter, float x, float y);

	abstract void setConstants3(Object[] parameter, float x, float y, float z);

	abstract void setConstants4(Object[] parameter, float x, float y, float z, float w);
}
