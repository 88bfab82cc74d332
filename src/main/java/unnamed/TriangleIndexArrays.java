package unnamed;

final class TriangleIndexArrays {

	// A byte buffer record of the size (ObjectArrayFactory's layout), where the toolkit writes indices or vertices.
	static Object[] create(int size, boolean flag, Object[] holder) {
		// The bytes start at zero. A negative size throws NegativeArraySizeException here.
		return ObjectArrayFactory.create(holder, 0, new byte[size]);
	}
}
