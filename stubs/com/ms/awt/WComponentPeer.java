// Stand-in for the old browser JVM's com.ms.awt.WComponentPeer, a component's Win32 peer. There is no Win32 window
// here, so the top-level window handle is 0.
package com.ms.awt;

public class WComponentPeer {

	public int getTopHwnd() {
		return 0;
	}
}
