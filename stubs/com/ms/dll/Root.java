// Stand-in for the old browser JVM's com.ms.dll.Root, which pins an object for native code. Nothing is pinned here.
package com.ms.dll;

public final class Root {

	public static int alloc(Object object) {
		return 0;
	}
}
