/*
 * Wraps a bitmap held by native code. The constructor stores width and height and then calls
 * native VA; execute and MA pass nativeid to native ZA; finalize hands the object to
 * ResourceManager.release only while nativeid is non-zero.
 */
package unnamed;

final class NativeBitmap implements Task, Renderable {
  private int height;
  
  private int width;
  
  long        nativeid = 0L;
  
  @Override
  public final int getHeight() {
    return this.height;
  }
  
  @Override
  protected final void finalize() {
    if (this.nativeid != 0L) ResourceManager.release(-1378964053, this);
  }
  
  @Override
  public final int getWidth() {
    return this.width;
  }
  
  NativeBitmap(int width, int height) {
    this.width = width;
    this.height = height;
    this.VA(this.width, this.height);
  }
  
  @Override
  public final void execute() {
    this.MA(false);
  }
  
  private final native void ZA(long id, boolean flag);
  
  @Override
  public final void MA(boolean flag) {
    this.ZA(this.nativeid, flag);
  }
  
  private final native void VA(int width, int height);
}
