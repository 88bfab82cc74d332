/*
 * Mutable RGBA color with float components. It can be loaded from a packed ARGB int, copied,
 * scaled, negated, or multiplied by the 4x4 matrix in a Camera.
 */
package unnamed;

final class Color4f {

    float red;
    float green;
    float blue;
    float alpha;

    final void negate() {
        red = -red;
        green = -green;
        blue = -blue;
        alpha = -alpha;
    }

    private final void clear() {
        blue = green = red = alpha = 0.0F;
    }

    /**
     * Reads camera.values as a column-major 4x4 matrix, where the entry at row r and column c sits
     * at index c*4 + r. The old components are copied first so that every output uses the original
     * inputs.
     */
    final void transform(Camera camera) {
        float red2 = red;
        float green2 = green;
        float blue2 = blue;
        float alpha2 = alpha;
        red = camera.values[0] * red2 + camera.values[4] * green2 + camera.values[8] * blue2 + camera.values[12] * alpha2;
        green = camera.values[1] * red2 + camera.values[5] * green2 + camera.values[9] * blue2 + camera.values[13] * alpha2;
        blue = camera.values[2] * red2 + camera.values[6] * green2 + camera.values[10] * blue2 + camera.values[14] * alpha2;
        alpha = camera.values[3] * red2 + camera.values[7] * green2 + camera.values[11] * blue2 + camera.values[15] * alpha2;
    }

    final void setRgba(float r, float g, float b, float a) {
        red = r;
        green = g;
        blue = b;
        alpha = a;
    }

    final void scale(float factor) {
        red *= factor;
        green *= factor;
        blue *= factor;
        alpha *= factor;
    }

    @Override
    public final String toString() {
        return red + "," + green + "," + blue + "," + alpha;
    }

    // 0.003921569F is 1/255
    final void setArgb(int argb) {
        // Alpha comes from bits 24-31 but is passed last, to fit setRgba's order. Each 0..255
        // channel maps to 0..1; for example, 255 gives 1.0 and 0x80 gives about 0.502.
        setRgba((argb >> 16 & 0xff) * 0.003921569F, (argb >> 8 & 0xff) * 0.003921569F, (argb >> 0 & 0xff) * 0.003921569F, (argb >> 24 & 0xff) * 0.003921569F);
    }

    final void copyFrom(Color4f color) {
        setRgba(color.red, color.green, color.blue, color.alpha);
    }

    /**
     * All components start at zero.
     */
    public Color4f() {
        clear();
    }

    Color4f(float r, float g, float b, float a) {
        setRgba(r, g, b, a);
    }
}
