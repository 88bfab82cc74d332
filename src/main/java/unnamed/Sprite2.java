package unnamed;

// One frame of a skeletal animation: the transforms it sets (ids in ascending order, with the origin each
// one turns about, or -1), their values and flags, and the base whose transform types and vertex groups
// the ids index.
final class Sprite2 {
	/**
	 * How many entries of the id, origin, value and flag arrays this frame sets.
	 */
	int transformCount;
	short[] transformIds;
	short[] originIds;
	short[] transformX;
	short[] transformY;
	short[] transformZ;
	byte[] transformFlags;
	Object[] base;
}
