/*
 * Lets a model be switched by one boolean through MA, which NativeModel implements natively.
 */
package unnamed;

interface Renderable {
  void MA(boolean enabled);
}
