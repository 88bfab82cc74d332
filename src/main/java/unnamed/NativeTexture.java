/*
 * Java side of a texture that lives in native code. The constructor passes the context, settings,
 * size, pixels and palette to the native method `l`. Finalization hands the object to
 * ResourceManager only when `nativeid` is non-zero.
 */
package unnamed;

final class NativeTexture extends DrawCall implements Renderable {

    long nativeid;

    @Override
    protected final void finalize() {
        if (nativeid != 0) {
            ResourceManager.release(-1378964053, this);
        }
    }

    private final native void l(RenderContext context, Settings settings, int width, int height, int[] pixels, int[] ptpal);

    @Override
    public final native void MA(boolean something);

    NativeTexture(RenderContext context, Settings settings, int width, int height, int[] data, int[] palette) {
        l(context, settings, width, height, data, palette);
    }
}
