// Stand-in for the maker's Direct3D binding (jagdx): the release of a Direct3D object by its handle. There is
// no Direct3D object here to free: it reports success (0).
package jagdx;

public final class IUnknown {

	/**
	 * COM's Release returns the remaining reference count, so 0 here reads as freed.
	 */
	public static int Release(long handle) {
		return 0;
	}
}
