/*
 * A renderer backed by native code that keeps the camera matrices, the canvas surfaces, one
 * NativeRenderer per render thread and a list of resource pools, and hands drawing, clip, light
 * and material calls to native methods. The constructor checks availability, activates
 * ResourceManager, runs ContextSetup, builds the matrices, creates one NativeRenderer bound to the
 * constructing thread and, when a canvas is given, attaches and selects a surface for it. setView
 * and setProjection keep projectionMatrix equal to the product of viewMatrix and projection, and
 * projectPoint and computeClipFlags read that product together with the viewport half-sizes and
 * offsets. Static arrays serve every instance as staging buffers for loadVertices and
 * uploadVertexData, and several of them alias one array. shutdown disposes the surfaces and then
 * calls releaseResources, which does its work once because of the disposed flag.
 */
package unnamed;

import java.awt.Canvas;
import java.util.Enumeration;
import java.util.Hashtable;

final class RenderContext extends Sink implements Renderable {
    /**
     * Made with an initial capacity of 4 and emptied in releaseResources.
     */
    private IntObjectMap frameLimiter;
    /**
     * One renderer per render thread; findThreadContext picks the entry whose renderThread is the
     * calling thread.
     */
    private NativeRenderer[] threads;
    /**
     * Length of threads; setBufferCount rebuilds the renderers only while this is at most 1.
     */
    int threadCount;
    private Camera cameraMatrix;
    private Camera projection;
    /**
     * Loaded from view in setView; its row through indices 2, 6, 10 and 14 gives the depth that
     * projectPoint writes.
     */
    private Camera viewMatrix;
    /**
     * Product of viewMatrix and projection, recomputed whenever either changes; every clip test
     * and screen projection here reads it.
     */
    private Camera projectionMatrix;
    /**
     * Handed to every native model, texture and sprite constructor; stays null until
     * setResourcePool is called.
     */
    private GroupData resourcePool;
    /**
     * Holds each GroupData made by createResourcePool, so flushPasses can reset them and
     * releaseResources can release them.
     */
    private LinkedQueue pixelPassList;
    /**
     * Starts at 4096 and is passed to each new NativeRenderer; setBufferCount sets it and
     * viewportHeight to the same value.
     */
    private int viewportWidth;
    private int viewportHeight;
    /**
     * Half-sizes and centre offsets map clip coordinates to pixels: a surface 800 wide gives
     * halfWidth 400 and viewportOffsetX 400.
     */
    private float halfWidth;
    private float halfHeight;
    private float viewportOffsetX;
    private float viewportOffsetY;
    /**
     * Set at the end of releaseResources so that later calls return at once.
     */
    private boolean disposed;
    /**
     * True only after ContextSetup.begin has returned, so ContextTeardown.end runs only for a
     * context that was begun.
     */
    private boolean contextCreated;
    /**
     * Surfaces keyed by the Canvas they draw on; filled by attachCanvas and emptied by shutdown.
     */
    private Hashtable surfaces = new Hashtable();
    private Interpolator surface;
    /**
     * finalize releases this object through ResourceManager only when this is non-zero.
     */
    long nativeid = 0L;

    private Transform3D view;
    private Transform3D modelTransform;

    private static int[] sharedIntBuffer;
    private static float[] sharedFloatBuffer;
    static int[] stateInts;
    private static int[] vertexIntData;
    private static float[] floatBuffer;
    private static int[] colorIntData;
    static int[] indexIntData;
    private static byte[] byteBuffer;
    private static short[] shortBuffer;
    private static int[] primaryIntData;
    private static int[] depthIntData;
    private static final String[] STRINGS = { unmask(toCharsOf("")), unmask(toCharsOf("")), unmask(toCharsOf("")) };

    static {
        // Holds 24573 ints, enough for 8191 voices at 3 ints each in loadVertices, which matches
        // the 8191 length of the colour, depth and short arrays.
        sharedIntBuffer = new int[Math.max(Math.max(104, 20), 24573)];
        floatBuffer = new float[20];
        byteBuffer = new byte[8191];
        // Both names refer to one 20-element array, so uploadVertexData can stage at most 20
        // intensities.
        sharedFloatBuffer = floatBuffer;
        stateInts = new int[6];
        colorIntData = new int[8191];
        // indexIntData, vertexIntData and primaryIntData all alias sharedIntBuffer, so each
        // staging pass overwrites whatever the last one left there.
        indexIntData = sharedIntBuffer;
        vertexIntData = sharedIntBuffer;
        shortBuffer = new short[8191];
        primaryIntData = sharedIntBuffer;
        depthIntData = new int[8191];
    }

    // --- Constructor ---

    public RenderContext(Canvas targetHint, DataSource dataSource, int renderDistance, int bufferSize) {
        super(dataSource);
        this.disposed = false;
        this.pixelPassList = new LinkedQueue();
        this.viewportWidth = 4096;
        this.viewportHeight = 4096;
        this.frameLimiter = new IntObjectMap(4);
        this.contextCreated = false;

        try {
            // When this check fails the throw is caught below, which runs shutdown before the
            // constructor fails.
            if (!ParticleTemplates.isAvailable(STRINGS[2], 98)) {
                throw new RuntimeException("");
            }

            ResourceManager.setActive(true);
            this.sa(this.textureSource, 0, 0);

            // contextCreated is set only after this call returns, so a failure inside it leaves
            // releaseResources with nothing to end.
            ContextSetup.begin(true, -12239, false);
            this.contextCreated = true;

            // All four matrices must exist before setView and setProjection run, because both of
            // them read viewMatrix, projection and projectionMatrix.
            this.cameraMatrix = new Camera();
            new Vector3();
            this.modelTransform = new Transform3D();
            new Quaternion();

            this.viewMatrix = new Camera();
            this.projection = new Camera();
            this.projectionMatrix = new Camera();

            // setView multiplies by this.projection, which is why projection is made first.
            this.setView(new Transform3D());
            this.setProjection(new Camera());

            // Builds a single renderer at the default 4096 size and binds it to the constructing
            // thread, so findThreadContext finds it on this thread.
            this.createThreads(1);
            this.flushThread(0);

            // Without a canvas no surface is selected, and getCurrentSurface returns null until
            // selectCanvas is called.
            if (targetHint != null) {
                this.attachCanvas(targetHint, bufferSize, false, renderDistance);
                this.selectCanvas(3, targetHint);
            }
        } catch (Throwable e) {
            // any failure while creating the native context tears it down again
            this.shutdown(60);
            // Every failure ends up as a bare RuntimeException once the cleanup has run; the
            // caught cause is not attached to it.
            throw new RuntimeException();
        }
    }

    // --- Native methods ---

    private final native void sa(DataSource source, int first, int second);

    private final native void K();

    private final native void fa();

    private final native void b(int value);

    final native void va(float value);

    final native void wa(int value);

    private final native void ea(int x, int y, int width, int height, int xOffset, int yOffset);

    final native void za(int x, int y, int width, int height);

    private final native void H(float[] matrix);

    private final native void m(float[] matrix);

    final native void P(int x, int y, int width, int height);

    final native void ja(int id, float first, float second, float third, float fourth, float fifth);

    final native void h(int first, int second, int third);

    @Override
    final native void fillRectangle(int x, int y, int width, int height, int xOffset, int yOffset);

    private final native void ZA(int count, int[] ints, float[] floats);

    @Override
    final native void getClip(int[] values);

    private final native void ha(int x, int y, int width, int height);

    final native void c(int x, int y);

    @Override
    public final native void MA(boolean enabled);

    final native void L(int id, DrawCall call, int x, int y);

    private final native void ua(Settings target);

    final native void SA(CanvasSurface surface);

    @Override
    final native void drawVerticalLine(int x, int y, int height, int xOffset, int yOffset);

    final native void p(int x, int y, int length, int xOffset, int yOffset);

    private final native void w(int x, int y, int width, int height, int xOffset, int yOffset, DrawCall call, int callX, int callY);

    final native void qa();

    final native void VA();

    final native int R();

    final native void KA(boolean enabled);

    final native int[] OA(int x, int y, int width, int height);

    final native void UA(float min, float max);

    private final native void ba(short id, int[] pixels, short shortAt0, int intAt1, byte byteAt0, byte byteAt2, int intAt2, boolean flagAt5, byte byteAt1, byte byteAt5,
            byte byteAt3, byte byteAt4, boolean flagAt6, boolean flagAt3, boolean flagAt1, boolean flagAt2, boolean flagAt4, byte byteAt6, boolean flagAt7, boolean flagAt0, int intAt0);

    private final native void PA(short id, short shortAt0, int intAt1, byte byteAt0, byte byteAt2, int intAt2, boolean flagAt5, byte byteAt1, byte byteAt5, byte byteAt3,
            byte byteAt4, boolean flagAt6, boolean flagAt3, boolean flagAt1, boolean flagAt2, boolean flagAt4, byte byteAt6, boolean flagAt7, boolean flagAt0, int intAt0);

    @Override
    final native void drawHorizontalLine(int x, int y, int width, int xOffset, int yOffset);

    @Override
    final native void fillShape(int x, int y, int width, int height, int xOffset, int yOffset, byte[] data, int dataOffset, int dataStride);

    final native void v(long first, long second);

    private final native void ia(int command, int first, int second, int third);

    private final native void CA(int command, int first, int second, int third);

    // --- Getters ---

    @Override
    final Camera getProjection() {
        return this.projection;
    }

    @Override
    final Transform3D getView() {
        return this.view;
    }

    final Camera getCameraMatrix() {
        return this.cameraMatrix;
    }

    @Override
    final Transform3D getModelTransform() {
        return this.modelTransform;
    }

    // --- Capabilities ---

    final boolean supportsBatching() {
        // These capability answers are constants and do not depend on any state of the instance.
        return true;
    }

    final boolean isPooled() {
        return true;
    }

    final boolean isHardwareBacked() {
        return true;
    }

    final boolean isAccelerated() {
        return true;
    }

    final boolean isRenderable() {
        return true;
    }

    final boolean isValid() {
        return true;
    }

    final boolean isReady() {
        return true;
    }

    final boolean isDirty() {
        return false;
    }

    final boolean isTransparent() {
        return false;
    }

    final boolean isOffscreen() {
        return false;
    }

    final boolean isSynchronous() {
        return false;
    }

    final boolean isBlocking() {
        return false;
    }

    // The native toolkit is in use once it is made, as the software one is.
    @Override
    final boolean isActive() {
        return true;
    }

    final int getPriority() {
        return 4;
    }

    final int bitwiseOr(int first, int second) {
        return first | second;
    }

    /**
     * Keeps only the low 20 bits of each input and returns the bits of second that are not set in
     * first, since & binds tighter than ^: first 12 (1100) and second 10 (1010) give 8 ^ 10 = 2.
     */
    final int maskAndCombine(int first, int second) {
        int maskedFirst = first & 1048575;
        int maskedSecond = second & 1048575;
        return maskedFirst & maskedSecond ^ maskedSecond;
    }

    final Object[] createParameters() {
        // A four-slot array is passed to TexState.create together with fixed arguments, and its
        // result is returned.
        Object[] os = new Object[4];
        return TexState.create(STRINGS[1], (long) 0, 1128176817, STRINGS[0], os, 0, 1);
    }

    final Object[] createParamsArray(int x, int y, int z, int width, int height, int depth) {
        return null;
    }

    final Object[] interpolate(Object[] from, Object[] to, float t, Object[] out) {
        return null;
    }

    // --- setView ---

    @Override
    final void setView(Transform3D view) {
        // Stores the transform, loads it into viewMatrix, passes the values to H, and only then
        // rebuilds the product so that projections use the new view.
        this.view = view;
        this.viewMatrix.load(this.view);
        this.H(this.viewMatrix.values);
        this.projectionMatrix.setProduct(this.viewMatrix, this.projection);
    }

    // --- Command execution ---

    final void renderCommand(int command, Object[] params) {
        // Reads slots 1, 6 and 3 of the int array in params[0], multiplies each by a fixed
        // constant and passes them to CA in that order; dispatchParams does the same for ia.
        int[] intParams = (int[]) params[0];
        this.CA(command, intParams[1] * 1621715121, intParams[6] * -50789983, intParams[3] * -2097124731);
    }

    final void renderPass(Object[] params) {
        // An empty list returns before anything is staged or drawn.
        if (((LinkNodeList) params[0]).size() == 0) {
            return;
        }

        // false leaves byteBuffer untouched; only positions, colours, slots and pending values are
        // staged.
        this.loadVertices(params, false);
        // findThreadContext returns null on a thread with no bound renderer, so this has to run on
        // a render thread; the count tells the renderer how many staged entries to read.
        this.findThreadContext().drawParticles(this, primaryIntData, colorIntData, depthIntData, shortBuffer, ((LinkNodeList) params[0]).size());
    }

    final void noOpUpdate() {
    }

    final void noOpSwap(boolean b) {
    }

    final void noOpEnable(boolean b) {
    }

    final void noOpReset() {
    }

    final void noOpFlush() {
    }

    final void noOpRelease() {
    }

    final void noOpSetup(Object[] objects) {
    }

    final void unsupported(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int alpha) {
        // Every call throws, whatever the arguments.
        throw new IllegalStateException();
    }

    final void noOpBatch(int x, int y, int width, int height) {
    }

    final void noOpTransform(float x1, float y1, float z1, float x2, float y2, float z2) {
    }

    @Override
    final void drawWideLine(int x, int y, int width, int height, int color, int alpha, int mode, int srcX, int srcY) {
    }

    final void noOpDrawBatch(int x, int y, int width, int height, int xOffset, int yOffset, DrawCall call, int callX, int callY, int callWidth, int callHeight, int mode) {
    }

    // --- What the sky bodies (ModelEntity) call; each setter goes to the native of its shape ---

    // The native toolkit is not the base one: particle emitters take their alternate definitions on it.
    @Override
    final boolean isBaseMode() {
        return false;
    }

    @Override
    final Sprite createSprite(int offset, int[] pixels, int width, int height, int guard, int scan) {
        // offset is passed as dataY and scan as stride; guard is not passed on.
        return this.createIndexedView(pixels, offset, width, height, scan, true);
    }

    @Override
    final void setClip(int left, int top, int right, int bottom) {
        this.za(left, top, right, bottom);
    }

    @Override
    final void setDrawMode(int mode, int flags) {
        this.c(mode, flags);
    }

    @Override
    final void setAmbientIntensity(float intensity) {
        this.va(intensity);
    }

    // The direction goes to the native side as a unit vector.
    @Override
    final void setLight(int color, float intensity, float backIntensity, int x, int y, int z) {
        // The length normalises the direction: (3, 0, 4) has length 5 and becomes (0.6, 0, 0.8). A
        // zero vector divides 0 by 0 and sends NaN for all three components.
        float length = (float) Math.sqrt((float) x * x + (float) y * y + (float) z * z);
        this.ja(color, intensity, backIntensity, x / length, y / length, z / length);
    }

    @Override
    final Camera createProjection() {
        return new Camera();
    }

    // --- Initialization ---

    final void resetDimensions() {
        // Centres the viewport on the whole current surface and so needs one to be selected; with
        // none the call throws a NullPointerException.
        this.halfWidth = (float) this.getCurrentSurface((byte) -93).getWidth() / 2.0F;
        this.halfHeight = (float) this.getCurrentSurface((byte) 123).getHeight() / 2.0F;
        this.viewportOffsetY = this.halfHeight;
        this.viewportOffsetX = this.halfWidth;
        this.K();
    }

    @Override
    final void setProjection(Camera matrix) {
        // Same order as setView: store, pass the values to m, then rebuild projectionMatrix.
        this.projection = matrix;
        this.m(this.projection.values);
        this.projectionMatrix.setProduct(this.viewMatrix, this.projection);
    }

    final void setViewport(int x, int y, int width, int height) {
        // For x 100, y 50, width 200 and height 100, the half-sizes are 100 and 50 and the centre
        // is (200, 100), so clip x from -1 to 1 spans pixels 100 to 300.
        this.halfWidth = (float) width / 2.0F;
        this.halfHeight = (float) height / 2.0F;
        this.viewportOffsetX = (float) x + this.halfWidth;
        this.viewportOffsetY = (float) y + this.halfHeight;
        this.ha(x, y, width, height);
    }

    final void drawLayer(int x, int y, int width, int height, int pointer, int offset, int color) {
        // Goes to the renderer bound to the calling thread and fails on a thread without one.
        this.findThreadContext().drawLayer(this, x, y, width, height, pointer, offset, color);
    }

    // --- Drawing ---

    final void drawQuad(int x, int y, int width, int height, int xOffset, int yOffset) {
        // Draws the outline: two full-width rows, then two columns shortened by 2 so the corners
        // are not drawn twice; width 5 and height 4 gives rows at y and y + 3 and columns of
        // length 2 at x and x + 4.
        this.drawHorizontalLine(x, y, width, xOffset, yOffset);
        this.drawHorizontalLine(x, y + height - 1, width, xOffset, yOffset);
        this.drawVerticalLine(x, y + 1, height - 2, xOffset, yOffset);
        this.drawVerticalLine(x + width - 1, y + 1, height - 2, xOffset, yOffset);
    }

    // Projects a point to screen space; all components become NaN when it lies outside the clip volume.
    @Override
    final void projectPoint(float x, float y, float z, float[] out) {
        // Values are read in column order with indices 12 to 15 as the constant terms; z and w
        // come first so most rejected points skip the x and y work.
        float clipZ = this.projectionMatrix.values[14] + this.projectionMatrix.values[2] * x + this.projectionMatrix.values[6] * y + this.projectionMatrix.values[10] * z;
        float clipW = this.projectionMatrix.values[15] + this.projectionMatrix.values[3] * x + this.projectionMatrix.values[7] * y + this.projectionMatrix.values[11] * z;

        // A point is kept only while each clip component lies within [-w, w]; failing any one of
        // the three tests fills the output with NaN.
        if (!(clipZ < -clipW || clipZ > clipW)) {
            float clipX = this.projectionMatrix.values[12] + this.projectionMatrix.values[0] * x + this.projectionMatrix.values[4] * y + this.projectionMatrix.values[8] * z;
            if (!(clipX < -clipW || clipX > clipW)) {
                float clipY = this.projectionMatrix.values[13] + this.projectionMatrix.values[1] * x + this.projectionMatrix.values[5] * y + this.projectionMatrix.values[9] * z;
                if (!(clipY < -clipW || clipY > clipW)) {
                    // Depth comes from the view matrix alone, so it is a view-space distance and
                    // not the clip z.
                    float depth = this.viewMatrix.values[14] + this.viewMatrix.values[2] * x + this.viewMatrix.values[6] * y + this.viewMatrix.values[10] * z;
                    // Perspective divide, then scale and shift: clipX / clipW of 0.5 with
                    // halfWidth 400 and offset 400 gives pixel 600.
                    out[0] = this.viewportOffsetX + this.halfWidth * clipX / clipW;
                    out[1] = this.viewportOffsetY + this.halfHeight * clipY / clipW;
                    out[2] = depth;
                } else {
                    out[0] = out[1] = out[2] = Float.NaN;
                }
            } else {
                out[0] = out[1] = out[2] = Float.NaN;
            }
        } else {
            out[0] = out[1] = out[2] = Float.NaN;
        }
    }

    final void projectPointFast(float x, float y, float z, float[] out) {
        // Makes no clip test: a point on the w = 0 plane gives infinite or NaN coordinates, and
        // points behind the camera are projected anyway.
        float clipW = this.projectionMatrix.values[15] + this.projectionMatrix.values[3] * x + this.projectionMatrix.values[7] * y + this.projectionMatrix.values[11] * z;
        float clipX = this.projectionMatrix.values[12] + this.projectionMatrix.values[0] * x + this.projectionMatrix.values[4] * y + this.projectionMatrix.values[8] * z;
        float clipY = this.projectionMatrix.values[13] + this.projectionMatrix.values[1] * x + this.projectionMatrix.values[5] * y + this.projectionMatrix.values[9] * z;
        float depth = this.viewMatrix.values[14] + this.viewMatrix.values[2] * x + this.viewMatrix.values[6] * y + this.viewMatrix.values[10] * z;
        out[0] = this.viewportOffsetX + this.halfWidth * clipX / clipW;
        out[1] = this.viewportOffsetY + this.halfHeight * clipY / clipW;
        out[2] = depth;
    }

    // Returns a bit set of the clip planes that both end points lie outside of.
    final int computeClipFlags(int x, int y, int z, int xEnd, int yEnd, int zEnd) {
        // Bits 1 and 2 mark x below -w or above w, 4 and 8 the same for y, 16 and 32 for z; a bit
        // is set only when both ends lie past the same plane, so any non-zero result means the
        // whole segment is outside.
        int flags = 0;
        float zStart = this.projectionMatrix.values[14] + this.projectionMatrix.values[2] * (float) x + this.projectionMatrix.values[6] * (float) y + this.projectionMatrix.values[10] * (float) z;
        float zFinish = this.projectionMatrix.values[14] + this.projectionMatrix.values[2] * (float) xEnd + this.projectionMatrix.values[6] * (float) yEnd + this.projectionMatrix.values[10] * (float) zEnd;
        float wStart = this.projectionMatrix.values[15] + this.projectionMatrix.values[3] * (float) x + this.projectionMatrix.values[7] * (float) y + this.projectionMatrix.values[11] * (float) z;
        float wFinish = this.projectionMatrix.values[15] + this.projectionMatrix.values[3] * (float) xEnd + this.projectionMatrix.values[7] * (float) yEnd + this.projectionMatrix.values[11] * (float) zEnd;

        // The z bits exclude one another through else-if; the x and y pairs are tested on their
        // own, though both ends cannot be past both planes of one axis when w is positive.
        if (zStart < -wStart && zFinish < -wFinish) {
            flags |= 16;
        } else if (zStart > wStart && zFinish > wFinish) {
            flags |= 32;
        }

        float xStart = this.projectionMatrix.values[12] + this.projectionMatrix.values[0] * (float) x + this.projectionMatrix.values[4] * (float) y + this.projectionMatrix.values[8] * (float) z;
        float xFinish = this.projectionMatrix.values[12] + this.projectionMatrix.values[0] * (float) xEnd + this.projectionMatrix.values[4] * (float) yEnd + this.projectionMatrix.values[8] * (float) zEnd;
        if (xStart < -wStart && xFinish < -wFinish) {
            flags |= 1;
        }
        if (xStart > wStart && xFinish > wFinish) {
            flags |= 2;
        }

        float yStart = this.projectionMatrix.values[13] + this.projectionMatrix.values[1] * (float) x + this.projectionMatrix.values[5] * (float) y + this.projectionMatrix.values[9] * (float) z;
        float yFinish = this.projectionMatrix.values[13] + this.projectionMatrix.values[1] * (float) xEnd + this.projectionMatrix.values[5] * (float) yEnd + this.projectionMatrix.values[9] * (float) zEnd;
        // For example, two ends that are both left of x = -w and both above y = w return 1 | 8 =
        // 9.
        if (yStart < -wStart && yFinish < -wFinish) {
            flags |= 4;
        }
        if (yStart > wStart && yFinish > wFinish) {
            flags |= 8;
        }

        return flags;
    }

    // --- Pass rendering ---

    private final void loadVertices(Object[] params, boolean includeXOff) {
        // Each array has its own index because the primary array takes three ints per voice and
        // the others take one.
        int intIdx = 0;
        int colorIdx = 0;
        int depthIdx = 0;
        int shortIdx = 0;
        int byteIdx = 0;

        // Walks the list with its own first and next calls; more than 8191 voices would run past
        // the staging arrays.
        for (VoiceSlot voice = (VoiceSlot) ((LinkNodeList) params[0]).first(); voice != null; voice = (VoiceSlot) ((LinkNodeList) params[0]).next()) {
            primaryIntData[intIdx++] = voice.positionX;
            primaryIntData[intIdx++] = voice.positionY;
            primaryIntData[intIdx++] = voice.positionZ;
            colorIntData[colorIdx++] = voice.color;
            // Casting to short keeps only the low 16 bits of the slot.
            shortBuffer[shortIdx++] = (short) voice.slot;
            depthIntData[depthIdx++] = voice.pending;
            if (includeXOff) {
                byteBuffer[byteIdx++] = voice.priority;
            }
        }
    }

    // --- Thread management ---

    private final void createThreads(int count) {
        // Replaces the whole array; the new renderers are not bound to any thread until
        // flushThread is called.
        this.threadCount = count;
        this.threads = new NativeRenderer[this.threadCount];

        for (int i = 0; i < this.threadCount; ++i) {
            this.threads[i] = new NativeRenderer(this, this.viewportWidth, this.viewportHeight);
        }
    }

    private final void flushThread(int index) {
        this.threads[index].bindToCurrentThread();
    }

    final void setBufferCount(int count) {
        // Both dimensions are stored before the thread check, so they keep the new value even when
        // the call throws.
        this.viewportHeight = count;
        this.viewportWidth = count;
        if (this.threadCount > 1) {
            throw new IllegalStateException();
        } else {
            // Rebuilds at the new size and binds index 0 to the calling thread, which makes the
            // caller the render thread from now on.
            this.createThreads(this.threadCount);
            this.flushThread(0);
        }
    }

    final NativeRenderer findThreadContext() {
        // A linear scan comparing against the current thread; returns null when no renderer is
        // bound to it.
        for (int i = 0; i < this.threadCount; ++i) {
            if (this.threads[i].renderThread == Thread.currentThread()) {
                return this.threads[i];
            }
        }

        return null;
    }

    private final boolean applyMaterial(short id) {
        // The material is four arrays: ints at 0, shorts at 1, bytes at 2 and booleans at 3; a
        // null result returns false without any native call.
        synchronized (this) {
            Object[] material = this.textureSource.readObject(id, -86);
            if (material == null) {
                return false;
            } else {
                // The int fields are multiplied by fixed constants before being passed, and the
                // order of arguments must match PA's parameters exactly.
                this.PA(id, ((short[]) material[1])[0], ((int[]) material[0])[1] * -941014705, ((byte[]) material[2])[0], ((byte[]) material[2])[2],
                        ((int[]) material[0])[2] * -888735713, ((boolean[]) material[3])[5], ((byte[]) material[2])[1], ((byte[]) material[2])[5], ((byte[]) material[2])[3],
                        ((byte[]) material[2])[4], ((boolean[]) material[3])[6], ((boolean[]) material[3])[3], ((boolean[]) material[3])[1], ((boolean[]) material[3])[2],
                        ((boolean[]) material[3])[4], ((byte[]) material[2])[6], ((boolean[]) material[3])[7], ((boolean[]) material[3])[0], ((int[]) material[0])[0] * 1385873045);
                return true;
            }
        }
    }

    private final boolean applyMaterialWithBuffers(short id) {
        // This method locks textureSource, while applyMaterial locks this instance.
        synchronized (this.textureSource) {
            // Availability is checked first, so a material not yet loaded returns false before
            // readObject is called.
            if (!this.textureSource.isAvailable(id, -102)) {
                return false;
            } else {
                Object[] material = this.textureSource.readObject(id, -86);
                if (material == null) {
                    return false;
                } else {
                    // When the scaled type field at int slot 1 equals 2 the 128 by 128 pixels come
                    // from readColor, otherwise from readInt, both with 0.7 as an argument.
                    int[] values = ((int[]) material[0])[1] * -941014705 != 2 ? this.textureSource.readInt(true, 0.7F, 128, -26954, id, 128) : this.textureSource.readColor(128, 128, 0.7F, -23200, id, true);
                    this.ba(id, values, ((short[]) material[1])[0], ((int[]) material[0])[1] * -941014705, ((byte[]) material[2])[0], ((byte[]) material[2])[2],
                            ((int[]) material[0])[2] * -888735713, ((boolean[]) material[3])[5], ((byte[]) material[2])[1], ((byte[]) material[2])[5], ((byte[]) material[2])[3],
                            ((byte[]) material[2])[4], ((boolean[]) material[3])[6], ((boolean[]) material[3])[3], ((boolean[]) material[3])[1], ((boolean[]) material[3])[2],
                            ((boolean[]) material[3])[4], ((byte[]) material[2])[6], ((boolean[]) material[3])[7], ((boolean[]) material[3])[0], ((int[]) material[0])[0] * 1385873045);
                    return true;
                }
            }
        }
    }

    // --- Disposal ---

    private final Object createHelper() {
        return new NativeGlyphSet(this);
    }

    @Override
    protected final synchronized void finalize() {
        // shutdown reaches releaseResources, whose disposed flag makes this a no-op for a context
        // already shut down.
        this.shutdown(-70);
        if (this.nativeid != 0L) {
            ResourceManager.release(-1378964053, this);
        }
    }

    final void releaseResources() {
        // Returns at once on repeat calls, so shutdown and finalize may both reach it.
        if (this.disposed) {
            return;
        }

        this.threads = null;
        this.resourcePool = null;
        this.cameraMatrix = null;
        this.frameLimiter.clear();

        // Each pool is released before the list is cleared, since the list is the only place here
        // that tracks them all.
        for (GroupData tile = (GroupData) this.pixelPassList.beginIteration(); tile != null; tile = (GroupData) this.pixelPassList.next()) {
            tile.release();
        }

        this.pixelPassList.clear();
        this.fa();

        if (this.contextCreated) {
            ContextTeardown.end((byte) 46, true, false);
            this.contextCreated = false;
        }

        // Garbage collection and finalization run before ResourceManager.reset, and the flag is
        // set last, so a throw earlier in this method leaves it false.
        this.forceGarbageCollect();
        ResourceManager.reset(565110019);
        this.disposed = true;
    }

    private static char[] toCharsOf(String str) {
        char[] charArray = str.toCharArray();

        // A one-character input is XORed with 0x12 before unmask applies its own mask.
        if (charArray.length == 1) {
            charArray[0] ^= 0x12;
        }

        return charArray;
    }

    private static String unmask(char[] charArray) {
        char[] magic = charArray;
        // XORs each char in place with a key chosen by i % 5, so index 7 uses the key for case 2;
        // the result is interned.
        for (int i = 0; i < magic.length; i++) {
            char c = magic[i];
            char mask;

            switch (i % 5) {
            case 0:
                mask = 57;
                break;
            case 1:
                mask = 94;
                break;
            case 2:
                mask = 93;
                break;
            case 3:
                mask = 6;
                break;
            default:
                mask = 18;
                break;
            }

            magic[i] = (char) (c ^ mask);
        }

        return (new String(magic)).intern();
    }

    // --- Resource creation ---

    final Task createDepthBuffer(int width, int height) {
        return new NativeBitmap(width, height);
    }

    final Settings createResourcePool(int limit) {
        // Registered in pixelPassList for reset and release, but it does not become the current
        // pool; setResourcePool does that.
        GroupData tile = new GroupData(this, limit);
        this.pixelPassList.addLast(tile);
        return tile;
    }

    @Override
    final ModelRenderer createModel(ModelData model, int functionMask, int featureMask, int ambient, int contrast) {
        // Takes whatever pool is current, which is null if setResourcePool has not been called.
        return new NativeModel2(this, this.resourcePool, model, functionMask, featureMask, ambient, contrast);
    }

    final HeightLayer createHeightLayer(int width, int height, int[][] primaryGrid, int[][] secondaryGrid, int scale, int xOffset, int yOffset) {
        return new NativeModel(this, this.resourcePool, width, height, primaryGrid, secondaryGrid, scale, xOffset, yOffset);
    }

    final NativeResource createGlyphRenderer(Object[] config, SpriteData[] sprites, boolean snapToPixel) {
        // hasAlpha becomes true if any sprite has alpha data; an empty array leaves it false.
        boolean hasAlpha = false;
        int[] widths = new int[sprites.length];
        int[] heights = new int[sprites.length];

        for (int i = 0; i < sprites.length; ++i) {
            widths[i] = sprites[i].width;
            heights[i] = sprites[i].height;
            if (sprites[i].alpha != null) {
                hasAlpha = true;
            }
        }

        // Snapping with alpha gives NativeGlyphBatch and without alpha NativeSprite; without
        // snapping, no alpha gives NativeBatch and alpha is rejected with an exception.
        if (snapToPixel) {
            if (hasAlpha) {
                return new NativeGlyphBatch(this, this.resourcePool, config, sprites, null);
            } else {
                return new NativeSprite(this, this.resourcePool, config, sprites, null);
            }
        } else if (hasAlpha) {
            throw new IllegalArgumentException("");
        } else {
            return new NativeBatch(this, this.resourcePool, config, sprites, null);
        }
    }

    final Interpolator createSurface(Canvas canvas, int width, int height) {
        return new CanvasSurface(this, canvas, width, height);
    }

    // --- View creation ---

    @Override
    final Sprite createView(int x, int y, int width, int height, boolean depth) {
        // The depth flag is passed inverted to NativeSurface.
        return new NativeSurface(this, x, y, width, height, !depth);
    }

    final Sprite createSizedView(int width, int height, boolean debug, boolean visible) {
        return new NativeSurface(this, width, height, visible);
    }

    final Sprite createIndexedView(int[] indices, int dataY, int width, int height, int stride, boolean alpha) {
        return new NativeSurface(this, indices, dataY, width, height, stride, false);
    }

    @Override
    final Sprite createTrackedView(SpriteData sprite, boolean debug) {
        // The row stride equals the sprite width, and the bounds then restore the sprite's offsets
        // and full size.
        Sprite view = new NativeSurface(this, sprite.pixels, sprite.palette, sprite.alpha, 0, sprite.width, sprite.width, sprite.height);
        view.setBounds(sprite.offsetX, sprite.offsetY, sprite.getFullWidth(), sprite.getFullHeight());
        return view;
    }

    // --- Flags / batching ---

    final void applySize(int x, int y) throws RenderException {
        // Needs a selected surface of type CanvasSurface; with none selected the call throws
        // IllegalStateException, and the texture source reloads only after the size has been
        // applied.
        CanvasSurface surface = (CanvasSurface) this.getCurrentSurface(10119);
        if (surface != null) {
            surface.applySize(x, y);
            if (this.textureSource != null) {
                this.textureSource.load(5731);
            }
        } else {
            throw new IllegalStateException();
        }
    }

    final void setResourcePool(Settings pool) {
        // The cast throws ClassCastException for any Settings that is not a GroupData; the field
        // is stored before ua so Java-side constructors use the same pool.
        this.resourcePool = (GroupData) pool;
        this.ua(pool);
    }

    final DrawCall createTexture(int width, int height, int[] pixels, int[] palette) {
        return new NativeTexture(this, this.resourcePool, width, height, pixels, palette);
    }

    final void uploadVertexData(int count, Object[][] sources) {
        // Stages five ints per source (x, y, z, size, colour) and one float at index j, so count
        // must stay at 20 or less for the float array.
        int idx = 0;
        for (int j = 0; j < count; ++j) {
            vertexIntData[idx++] = OverlayX.get((byte) -98, sources[j]);
            vertexIntData[idx++] = Counter.getY((byte) 103, sources[j]);
            vertexIntData[idx++] = OverlayZ.get(3, sources[j]);
            vertexIntData[idx++] = OverlaySize.get(sources[j], 29702);
            sharedFloatBuffer[j] = Sampler.getIntensity(29190, sources[j]);
            vertexIntData[idx++] = Wrapper.getColor(0, sources[j]);
        }
        this.ZA(count, vertexIntData, sharedFloatBuffer);
    }

    final void flushPasses(int value) {
        // Pending work is flushed before b runs, and every pass is reset afterwards.
        ResourceManager.flushPending((byte) 115);
        this.b(value);
        for (GroupData pass = (GroupData) this.pixelPassList.beginIteration(); pass != null; pass = (GroupData) this.pixelPassList.next()) {
            pass.reset();
        }
    }

    final void dispatchParams(int command, Object[] params) {
        this.ia(command, ((int[]) params[0])[1] * 1621715121, ((int[]) params[0])[6] * -50789983, ((int[]) params[0])[3] * -2097124731);
    }

    final void dispatchPrimitive(int x, int y, int width, int height, int xOffset, int yOffset, DrawCall call, int callX, int callY) {
        this.w(x, y, width, height, xOffset, yOffset, call, callX, callY);
    }

    @Override
    final void drawLine(int x, int y, int width, int height, int xOffset, int yOffset) {
        this.ea(x, y, width, height, xOffset, yOffset);
    }

    final RenderTarget createRenderTarget() {
        return new LinkSlot(this);
    }

    // --- Surfaces on canvases ---

    // Makes a surface of the size on the canvas (the flag is a guard).
    final void attachCanvas(Canvas canvas, int height, boolean guard, int width) {
        // Stores the new surface under its canvas without selecting it.
        this.surfaces.put(canvas, this.createSurface(canvas, width, height));
    }

    // Draws on the canvas's surface from now on: it is handed to the native side (makeCurrent calls SA, as
    // onResize does for the current surface) and the dimensions follow it.
    final void selectCanvas(int guard, Canvas canvas) {
        // A canvas that was never attached yields null here, and makeCurrent then throws.
        this.surface = (Interpolator) this.surfaces.get(canvas);
        this.surface.makeCurrent();
        this.resetDimensions();
    }

    @Override
    final Interpolator getCurrentSurface(int guard) {
        return this.surface;
    }

    // The framebuffer drawn into: none, since nothing in the program binds one.
    @Override
    final RenderTarget getRenderTarget(byte guard) {
        return null;
    }

    // Disposes the surfaces and releases the toolkit.
    final void shutdown(int guard) {
        // Disposes every surface, empties the map and clears the current one before releasing the
        // rest; a second call finds an empty map and an already disposed context.
        for (Enumeration e = this.surfaces.elements(); e.hasMoreElements();) {
            ((Interpolator) e.nextElement()).dispose();
        }
        this.surfaces.clear();
        this.surface = null;
        this.releaseResources();
    }

    private final void forceGarbageCollect() {
        // Runs collection and then finalization before flushing ResourceManager's pending work.
        System.gc();
        System.runFinalization();
        ResourceManager.flushPending((byte) 115);
    }
}
