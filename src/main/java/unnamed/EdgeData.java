/*
 * Holds a set of edge fields; edgeIndex starts at -1 and every other field at zero.
 */
package unnamed;

final class EdgeData
{
	short leftEdge;
	int edgeIndex;
	short rightEdge;
	short startRow;
	short endRow;
	byte flags;
	short slope;

	EdgeData()
	{
		edgeIndex = -1;
	}
}
