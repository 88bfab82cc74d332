package unnamed;

// The OpenGL toolkit's shadow of a model on a height layer: a mask record, [0] its ints ([0] its first row times
// 1357546961, [1] its rows times 1976562489, [2] its columns times 825168125, [3] its first column times
// 1408638689), [1] one byte a cell, row by row, [2] this object.
final class GlMatrix extends Matrix {
	Object[] data;

	GlMatrix(Object[] data) {
		// Keeps the record itself, so changes through either reference are shared.
		this.data = data;
	}
}
