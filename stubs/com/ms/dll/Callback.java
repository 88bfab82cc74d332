// Stand-in for the old browser JVM's com.ms.dll.Callback, the base of an object that native code calls back
// through its callback method. Nothing calls back here.
package com.ms.dll;

public class Callback {
}
