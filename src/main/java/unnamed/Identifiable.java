/*
 * Holds link, owner, count and volatile cache fields. Its only constructor is private and throws
 * an Error, which the RuntimeException catch does not intercept, so no instance can be made.
 */
package unnamed;

public class Identifiable {
  Identifiable parent;
  Object owner;
  int flags;
  int count;
  public volatile Object cachedValue;
  public volatile int generation;
  public int handle;

  private Identifiable() throws Throwable {
    try {
      throw new Error();
    } catch (RuntimeException e) {
      throw e;
    }
  }
}
