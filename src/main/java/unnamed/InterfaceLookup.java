package unnamed;

final class InterfaceLookup {

	// The component of a packed id (group << 16 | index), as ObjectFactory.find finds it. The child index would pick
	// one of the component's own children, but nothing in the program makes or keeps a component's children: it
	// picks nothing.
	static Object[] lookup(int child, boolean flag, int id) {
		// child is never read; the result depends only on flag and id.
		return ObjectFactory.find(flag, id);
	}
}
