/*
 * Holds four int edges; the copy constructor copies all four from another instance.
 */
package unnamed;

final class Bounds  {

	int left;
	int top;
	int right;
	int bottom;

	// default constructor
	Bounds() {

	}

	// copy constructor
	Bounds(Bounds other) {
		this.left = other.left;
		this.top = other.top;
		this.right = other.right;
		this.bottom = other.bottom;
	}
}
