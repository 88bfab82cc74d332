/*
 * Turns a positioned 3D entity into a cached square image and draws it as a billboard.
 * computeAngles must run first each frame: it derives distance, screen radius, the image size
 * viewSize and the pitch and yaw toward the entity, and clears renderedModel. isReady then builds
 * the image on demand by type: 0 reads a sprite from SpriteStore, 1 renders a textured sphere with
 * gradient overlays, 2 renders a loaded model. drawBlob projects the entity and draws that image
 * scaled to screenRadius. The shared sphere and gradient sprites live in static fields, built
 * lazily until reset clears them.
 */
package unnamed;

final class ModelEntity {

    /**
     * Side in pixels of the square image built for this entity; set by computeAngles and never
     * above 512 there.
     */
    private int viewSize;
    private int rotZ;
    /**
     * Camera distance from the last computeAngles; 1073741823 for infinite entities and never 0
     * for the rest.
     */
    int distance;
    private int tint;
    private int type;
    /**
     * Built together with circleTexture by initTextures; null means both are rebuilt on next use.
     */
    private static Sprite ringTexture;
    private static ModelRenderer shadowModel;
    /**
     * When true, posX/posY/posZ are used as a direction rather than a location, and screen size
     * ignores distance.
     */
    private boolean infinite;
    private int posX;
    private int radius;
    private int rotY;
    private int posZ;
    private int posY;
    /**
     * On-screen side length used by drawBlob; 0 when the direction is too short, and anything
     * below 8 means no image is built.
     */
    private int screenRadius;
    /**
     * Angles in 14-bit units (0..16383) so they can index TrigTable directly.
     */
    private int pitch;
    /**
     * Static scratch for saving and restoring the renderer clip, shared by every instance.
     */
    private static int[] viewport = new int[4];
    private int yaw;
    private static Sprite circleTexture;
    private int spriteId;
    /**
     * Cached image for the current viewSize and angles; null makes ensureRendered build it again.
     */
    private Sprite renderedModel;
    private int rotX;


    /**
     * Runs only while ringTexture is null. Only the top-left 64x64 quadrant is computed; offset
     * and mirrorX reflect each pixel into the other three, so rows 64..127 come from offset = 127
     * - y.
     */
    private static final void initTextures(Sink renderer) {
        if (ringTexture == null) {
            int[] data = new int[16384];
            int[] data2 = new int[16384];

            int x, y, pixel, pixel2, offset, distSq, alpha, color;

            // Builds two mirrored 128x128 radial gradients: an opaque red one that is brightest in the
            // centre, and a white one that grows more opaque towards the edges
            for (y = 0; y < 64; ++y) {
                distSq = 64 - y;
                distSq *= distSq;
                offset = 128 - y - 1;
                pixel = y * 128;
                pixel2 = offset * 128;

                for (x = 0; x < 64; ++x) {
                    int dxSq = 64 - x;
                    dxSq *= dxSq;
                    int mirrorX = 128 - x - 1;
                    // Equals (256 - d²/16) * 2 before clamping, with d² the squared distance from
                    // (64,64): at (0,0) d² is 8192, giving -512 and then 0; at (63,63) d² is 2 and
                    // the result 512 clamps to 255. The whole sum is shifted because + binds
                    // tighter than <<.
                    alpha = (256 - (dxSq + distSq << 8) / 4096) * 3072 / 1536;
                    if (alpha < 0) {
                        alpha = 0;
                    } else if (alpha > 255) {
                        alpha = 255;
                    }

                    color = alpha / 2;
                    // Each value is written to all four mirrored quadrants
                    data2[pixel2 + mirrorX] = 0xff000000 | alpha << 16;
                    data2[pixel2 + x] = 0xff000000 | alpha << 16;
                    data2[pixel + mirrorX] = 0xff000000 | alpha << 16;
                    data2[pixel + x] = 0xff000000 | alpha << 16;

                    // The alpha byte is 127 - alpha/2, so it runs from 127 at the corners down to
                    // 0 where alpha is 255.
                    data[pixel2 + mirrorX] = 0xffffff | 127 - color << 24;
                    data[pixel2 + x] = 0xffffff | 127 - color << 24;
                    data[pixel + mirrorX] = 0xffffff | 127 - color << 24;
                    data[pixel + x] = 0xffffff | 127 - color << 24;
                }
            }

            // The red gradient becomes ringTexture and the white one circleTexture.
            ringTexture = renderer.createSprite(0, data2, 128, 128, 15250, 128);
            circleTexture = renderer.createSprite(0, data, 128, 128, 15250, 128);
        }

    }

    /**
     * Returns false and drops the cached image when the entity would be under 8 pixels; otherwise
     * sets viewSize, pitch and yaw and also drops the image, so the next isReady rebuilds it for
     * the new view.
     */
    final boolean computeAngles(int camX, int camY, int camZ, int maxSize) {
        int dirX, dirY, dirZ;
        if (!this.infinite) {
            camX = this.posX - camX;
            camY = this.posY - camY;
            camZ = this.posZ - camZ;

            this.distance = (int) Math.sqrt(camX * camX + camY * camY + camZ * camZ);

            // A camera exactly on the entity would otherwise make the divisions below divide by
            // zero.
            if (this.distance == 0) {
                this.distance = 1;
            }

            // Direction in 8.8 fixed point: each component is scaled so the vector has length
            // about 256.
            dirX = (camX << 8) / this.distance;
            dirY = (camY << 8) / this.distance;
            dirZ = (camZ << 8) / this.distance;
        } else {
            this.distance = 1073741823;
            dirX = this.posX;
            dirY = this.posY;
            dirZ = this.posZ;
        }

        // length is the direction's magnitude times 256, so 128 means a magnitude of one half;
        // anything shorter is treated as having no usable direction.
        int length = (int) (Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ) * 256.0D);
        if (length > 128) {
            // Rescales to length 256: a magnitude-256 input gives length 65536, and (d << 16) /
            // 65536 leaves d unchanged.
            dirX = (dirX << 16) / length;
            dirY = (dirY << 16) / length;
            dirZ = (dirZ << 16) / length;
            // For example maxSize 512, radius 100 and distance 1000 give 51; infinite entities use
            // a fixed divisor of 1024.
            this.screenRadius = maxSize * this.radius / (this.infinite ? 1024 : this.distance);
        } else {
            this.screenRadius = 0;
        }

        if (this.screenRadius < 8) {
            this.renderedModel = null;
            return false;
        } else {
            int size = Bucket.fitSize(770, this.screenRadius);
            if (size > maxSize) {
                size = DivideHelper.reduce(maxSize, -10632);
            }

            if (size > 512) {
                size = 512;
            }

            if (size != this.viewSize) {
                this.viewSize = size;
            }

            // 2607.5945876176133 equals 16384 / (2π), so radians become 14-bit angle units, and
            // the mask wraps negative results into 0..16383.
            this.pitch = (int) (Math.asin(dirY / 256.0F) * 2607.5945876176133D) & 0x3fff;
            this.yaw = (int) (Math.atan2(dirX, -dirZ) * 2607.5945876176133D) & 0x3fff;
            this.renderedModel = null;
            return true;
        }
    }

    /**
     * Renders model spriteId into a viewSize square and captures it as renderedModel; if the model
     * is not loaded it returns at once, so isReady keeps reporting false. Clip and projection are
     * saved first and restored at the end.
     */
    private final void drawOrbit(Sink renderer, ModelEntity parent) {
        ModelData model = ModelData.load(ResourceIndexes.models, this.spriteId, 0);
        if (model == null) {
            return;
        }

        renderer.getClip(viewport);
        renderer.setClip(0, 0, this.viewSize, this.viewSize);
        renderer.setDrawMode(2, 0);
        renderer.fillRectangle(0, 0, this.viewSize, this.viewSize, 0, 0);

        // Light direction: along +z by default, the negated parent position when the parent is
        // infinite, else the vector from the parent to this entity.
        int dx = 0;
        int dy = 0;
        int dz = 256;
        if (parent != null) {
            if (parent.infinite) {
                dx = -parent.posX;
                dy = -parent.posY;
                dz = -parent.posZ;
            } else {
                dx = this.posX - parent.posX;
                dy = this.posY - parent.posY;
                dz = this.posZ - parent.posZ;
            }
        }

        int angle;
        int sin;
        int cos;
        int tmp;
        // Rotates the light vector by the negated pitch, then the negated yaw, in fixed point that
        // the >> 14 brings back to scale.
        if (this.pitch != 0) {
            angle = -this.pitch & 0x3fff;
            sin = TrigTable.sine[angle];
            cos = TrigTable.cosine[angle];
            tmp = dy * cos - dz * sin >> 14;
            dz = dy * sin + dz * cos >> 14;
            dy = tmp;
        }

        if (this.yaw != 0) {
            angle = -this.yaw & 0x3fff;
            sin = TrigTable.sine[angle];
            cos = TrigTable.cosine[angle];
            tmp = dz * sin + dx * cos >> 14;
            dz = dz * cos - dx * sin >> 14;
            dx = tmp;
        }

        renderer.setAmbientIntensity(1.0F);
        renderer.setLight(this.tint, 1.0F, 1.0F, dx, dy, dz);

        model.rotate(this.rotX & 0x3fff, this.rotY & 0x3fff, this.rotZ & 0x3fff);
        ModelRenderer tempModel = renderer.createModel(model, 2048, 0, 64, 768);

        int height = tempModel.getOffset() - tempModel.getLevel();
        int behindUs = tempModel.getCapacity() - tempModel.getFrameCount();

        int maxSize;
        // The larger extent sets the scale so the whole model fits: viewSize 128 and extent 256
        // give 1024 * 128 / 256 = 512, and an extent of 0 would throw ArithmeticException.
        if (height > behindUs) {
            maxSize = height;
        } else {
            maxSize = behindUs;
        }

        int scale = 1024 * this.viewSize / maxSize;

        Camera oldStack = renderer.getProjection();
        Camera stack = renderer.createProjection();
        stack.setPerspective(this.viewSize / 2, this.viewSize / 2, scale, scale, 50.0F, 50000.0F, renderer.getCurrentSurface((byte) -88).getWidth(), renderer.getCurrentSurface((byte) 97).getHeight(), 1024.0F);
        renderer.setProjection(stack);
        renderer.setView(new Transform3D());

        Transform3D transform = renderer.getModelTransform();
        transform.setTranslation(0.0F, 0.0F, 50 - tempModel.getCount());
        tempModel.bind(transform, null, 1);
        this.renderedModel = renderer.createView(0, 0, this.viewSize, this.viewSize, true);

        this.renderedModel.drawPoint(0, 0, 3);

        renderer.setProjection(oldStack);
        renderer.setClip(viewport[0], viewport[1], viewport[2], viewport[3]);
    }


    ModelEntity(int type, int spriteId, int posX, int posY, int posZ, int radius, int color, boolean infinite, int rotX, int rotY, int rotZ) {
        this.posX = posX;
        this.posY = posY;
        this.posZ = posZ;
        this.infinite = infinite;
        this.spriteId = spriteId;
        this.tint = color;
        this.radius = radius;
        this.type = type;
        this.rotX = rotX;
        this.rotY = rotY;
        this.rotZ = rotZ;
    }

    /**
     * Builds a sphere once and caches it: 2 poles plus 25 rings of 23 vertices give 577 of the 580
     * reserved vertices, and 24 slices of 46 faces give exactly the 1104 faces reserved.
     */
    private static final void initShadowModel(Sink renderer) {
        if (shadowModel == null) {
            byte seg = 24;
            short vertexCount = 580;
            ModelData sphere = new ModelData(vertexCount, 1104, 1);


            sphere.addTexture((short) 0, (short) 32767, (short) 0, (short) 1024, (short) 1024, (short) 1024, (byte) 0, (byte) 0, (byte) 0);
            sphere.addVertex(0, 128, 0);
            sphere.addVertex(0, -128, 0);

            // Each slice adds a ring of vertices and joins it to the previous ring with triangles
            for (int i = 0; i <= seg; ++i) {
                // Slice angles step from 0 to 8192 in 24 steps, and ring angles run between the
                // poles; the >> 21 on products of two table values and the >> 7 on one keep x, z
                // and y at the same scale.
                int sliceAngle = i * 8192 / seg;
                int sliceSin = TrigTable.sine[sliceAngle];
                int sliceCos = TrigTable.cosine[sliceAngle];

                for (int j = 1; j < seg; ++j) {
                    int ringAngle = j * 8192 / seg;
                    int vertexY = TrigTable.cosine[ringAngle] >> 7;
                    int vertexZ = TrigTable.sine[ringAngle] * sliceSin >> 21;
                    sphere.addVertex(TrigTable.sine[ringAngle] * sliceCos >> 21, vertexY, -vertexZ);
                }

                if (i > 0) {
                    // Index of the first vertex in ring i, counting the poles at 0 and 1; previous
                    // is the same for ring i - 1, so for i = 1 current is 25 and previous is 2.
                    int current = i * (seg - 1) + 2;
                    int previous = current - (seg - 1);
                    // Triangle from the top pole (vertex 0) to the first vertices of both rings;
                    // the loop then adds two triangles per quad, and the last face closes onto the
                    // bottom pole (vertex 1).
                    sphere.addFace(0, previous, current, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);

                    for (int k = 1; k < seg - 1; ++k) {
                        int nextPrevious = previous + 1;
                        int nextCurrent = current + 1;
                        sphere.addFace(previous, nextPrevious, current, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
                        sphere.addFace(nextPrevious, nextCurrent, current, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
                        previous = nextPrevious;
                        current = nextCurrent;
                    }

                    sphere.addFace(current, previous, 1, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
                }
            }

            // Marks every added vertex active and drops the skin and alpha arrays before the data
            // goes to the renderer.
            sphere.activeVertexCount = sphere.vertexCount;

            sphere.vertexSkins = null;
            sphere.faceSkins = null;
            sphere.faceAlphas = null;

            shadowModel = renderer.createModel(sphere, 51200, 33, 64, 768);
        }

    }

    /**
     * Renders the shared sphere textured with spriteId under white light from the parent, draws
     * the tinted circleTexture over it, and captures the square as renderedModel; it then clears
     * the square and draws ringTexture. Clip and projection are restored at the end.
     */
    private final void drawRing(Sink renderer, ModelEntity parent) {

        initShadowModel(renderer);
        initTextures(renderer);

        renderer.getClip(viewport);
        renderer.setClip(0, 0, this.viewSize, this.viewSize);

        renderer.setDrawMode(0x2, 0x0);
        // Background is the tint at full alpha.
        renderer.fillRectangle(0, 0, this.viewSize, this.viewSize, 0xFF000000 | this.tint, 0);

        int dx = 0;
        int dy = 0;
        int dz = 256;

        if (parent != null) {
            if (parent.infinite) {
                dx = -parent.posX;
                dy = -parent.posY;
                dz = -parent.posZ;
            } else {
                dx = this.posX - parent.posX;
                dy = this.posY - parent.posY;
                dz = this.posZ - parent.posZ;
            }
        }

        // pitch and yaw are already masked to 0..16383 by computeAngles, so they index the tables
        // directly.
        if (this.pitch != 0) {
            int sin = TrigTable.sine[this.pitch];
            int cos = TrigTable.cosine[this.pitch];
            int tmp = dy * cos - dz * sin >> 14;
            dz = dy * sin + dz * cos >> 14;
            dy = tmp;
        }

        if (this.yaw != 0) {
            int sin = TrigTable.sine[this.yaw];
            int cos = TrigTable.cosine[this.yaw];
            int tmp = dz * sin + dx * cos >> 14;
            dz = dz * cos - dx * sin >> 14;
            dx = tmp;
        }

        ModelRenderer uncached = shadowModel.createChild((byte) 0, 51200, true);
        uncached.setOffset((short) 0, (short) this.spriteId);

        renderer.setAmbientIntensity(1.0F);
        renderer.setLight(16777215, 1.0F, 1.0F, dx, dy, dz);
        int height = uncached.getOffset() - uncached.getLevel();
        // viewSize 128 and extent 256 give 512, reduced to 416 when a tint is set; a zero extent
        // would throw ArithmeticException.
        int size2 = 1024 * this.viewSize / height;
        if (this.tint != 0) {
            size2 = size2 * 13 / 16;
        }

        Camera oldStack = renderer.getProjection();
        Camera stack = renderer.createProjection();
        stack.setPerspective(this.viewSize / 2, this.viewSize / 2, size2, size2, 50.0F, 50000.0F, renderer.getCurrentSurface((byte) 111).getWidth(), renderer.getCurrentSurface((byte) -81).getHeight(), 1024.0F);
        renderer.setProjection(stack);
        renderer.setView(new Transform3D());

        Transform3D transform = new Transform3D();
        transform.setTranslation(0.0F, 0.0F, 50 - uncached.getCount());
        uncached.bind(transform, null, 1);

        // Centres a square 13/16 of viewSize: viewSize 128 gives a 104-pixel circle at offset 12.
        int base_size = this.viewSize * 13 / 16;
        int offset = (this.viewSize - base_size) / 2;
        circleTexture.drawSpriteScaled(offset, offset, base_size, base_size, 0, (0xFF << 24) | this.tint, 1);

        this.renderedModel = renderer.createView(0, 0, this.viewSize, this.viewSize, true);

        renderer.setDrawMode(2, 0);
        renderer.fillRectangle(0, 0, this.viewSize, this.viewSize, 0, 0);

        ringTexture.drawSpriteScaled(0, 0, this.viewSize, this.viewSize, 1, 0, 0);

        this.renderedModel.drawPoint(0, 0, 3);

        renderer.setProjection(oldStack);
        renderer.setClip(viewport[0], viewport[1], viewport[2], viewport[3]);
    }

    /**
     * Builds renderedModel once per invalidation according to type; a type other than 0, 1 or 2
     * never gets one, and type 0 waits until SpriteStore reports the sprite available. Returns
     * whether an image now exists.
     */
    private final boolean ensureRendered(Sink sink, ModelEntity parent) {
        if (this.renderedModel == null) {
            if (this.type == 0) {
                if ((SpriteStore.source).isAvailable(this.spriteId, -109)) {
                    this.renderedModel = sink.createSprite(0, (SpriteStore.source).readColor(this.viewSize, this.viewSize, 0.7F, -23200, this.spriteId, false), this.viewSize, this.viewSize, 15250, this.viewSize);
                }
            } else if (this.type == 2) {
                drawOrbit(sink, parent);
            } else if (this.type == 1) {
                drawRing(sink, parent);
            }
        }

        if (this.renderedModel != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Draws the cached image as a square of side screenRadius centred on the entity's projected
     * position, white with opacity in the alpha byte. Nothing is drawn without a cached image,
     * when the point projects behind the camera, or when the square misses the area from 0 to
     * clipRight and clipBottom.
     */
    final void drawBlob(Sink renderer, int clipLeft, int clipTop, int clipRight, int clipBottom, int height, int height2, int cameraX, int cameraY, int cameraZ, int opacity) {

        if (this.renderedModel == null) {
            return;
        }

        float[] transformedPoint = new float[3];
        // Offsets are shifted in int arithmetic before becoming floats, x and z negated and scaled
        // by 65536, y by 32768, so x and z differences beyond ±32767 wrap.
        float entityX = -((this.posX - cameraX) << 16);
        float entityY = (this.posY - cameraY) << 15;
        float entityZ = -((this.posZ - cameraZ) << 16);

        float[] cam = new float[3];
        renderer.getView().getTranslation(cam);

        entityX += cam[0];
        entityY += cam[1];
        entityZ += cam[2];

        renderer.projectPoint(entityX, entityY, entityZ, transformedPoint);

        if (transformedPoint[2] < 0.0F) {
            return;
        }

        // Subtracting half the radius turns the projected centre into the top-left corner.
        int entityScreenX = (int) (transformedPoint[0] - this.screenRadius / 2);
        int entityScreenY = (int) (transformedPoint[1] - this.screenRadius / 2);
        if (entityScreenY < clipBottom && this.screenRadius + entityScreenY > 0) {
            if (entityScreenX < clipRight && this.screenRadius + entityScreenX > 0) {
                this.renderedModel.drawSpriteScaled(entityScreenX, entityScreenY, this.screenRadius, this.screenRadius, 0, opacity << 24 | 16777215, 1);
            }
        }
    }

    /**
     * Same result as ensureRendered; the null check skips that call when an image is already
     * cached.
     */
    final boolean isReady(Sink sink, ModelEntity parent) {
        if (this.renderedModel == null && !ensureRendered(sink, parent)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Clearing ringTexture is enough for circleTexture as well, since initTextures rebuilds both
     * whenever ringTexture is null; both builders run again on the next drawRing.
     */
    static final void reset() {
        shadowModel = null;
        ringTexture = null;
    }
}
