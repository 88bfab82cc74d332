/*
 * A height-map model whose geometry, lights and shadows are held by native code, with the Java
 * side preparing arrays and forwarding calls. The constructor hands the inherited height data to
 * the native setup N. addTile and addTileFaces feed per-tile vertex and face data to NA, and
 * addOverlay queues a light in lights and registers it through E. draw passes each queued light's
 * intensity to B, then has the owner's thread context draw every masked tile in range. finalize
 * hands the model to ResourceManager.release while nativeid is nonzero.
 */
package unnamed;

final class NativeModel extends HeightLayer implements Renderable {
  /**
   * finalize hands this model to ResourceManager.release only while this is nonzero.
   */
  long nativeid;
  private RenderContext owner;
  /**
   * Lights queued by addOverlay in insertion order; draw reads them back in that same order.
   */
  private LinkedQueue lights;

  @Override
  final native void finish();

  @Override
  final native void raiseShade(int x, int y, int z);

  @Override
  protected final void finalize() {
    if (this.nativeid != 0L)
      ResourceManager.release(-1378964053, this);
  }

  /**
   * Native setup N runs last, after owner is stored, and receives the inherited heights field
   * instead of heightMap directly.
   */
  NativeModel(RenderContext owner, Settings settings, int sizeX, int sizeY, int[][] heightMap, int[][] extraHeights, int tileScale, int options, int level) {
    super(sizeX, sizeY, tileScale, heightMap);
    this.lights = new LinkedQueue();

    this.owner = owner;
    this.N(this.owner, settings, sizeX, sizeY, this.heights, extraHeights, tileScale, options, level);
  }

  @Override
  final native Matrix createShadow(int x, int y, Matrix matrix);

  @Override
  final boolean canPlaceShadow(Matrix matrix, int x, int y, int z, int w, boolean flag) {
    // Shadow placement is always allowed.
    return true;
  }

  @Override
  public final native void MA(boolean enabled);

  private final native void N(RenderContext owner, Settings settings, int sizeX, int sizeY, int[][] heights, int[][] extraHeights, int tileScale, int options, int level);

  private final native void B(float[] values);

  private final native void E(int hash, int x, int y, int z, int radius, int color, int[] out);

  private final native void NA(int x, int y, int[] values, int[] extras, int[] colors, int[] shades, int[] textures, int[] materials, int[] faceColors, int[] faceShades, int configAt1, int configAt6, int configAt3, boolean flag);

  @Override
  final native void placeShadow(Matrix matrix, int x, int y, int z, int w, boolean flag);

  @Override
  final native void removeShadow(Matrix matrix, int x, int y, int z, int w, boolean flag);

  @Override
  final void renderToTarget(int x, int y, int z, int dx, int dy, int dz, int level, boolean[][] mask) {
    this.owner.findThreadContext().drawMasked(this, x, y, z, dx, dy, dz, level, mask);
  }

  /**
   * Sends the light intensities to native B first, then visits each cell of the square with side
   * radius + radius. A cell whose mask is set is drawn only when its tile position lies within the
   * tile counts, which are multiplied by fixed constants for the test. For example, centerX 10
   * with radius 2 covers tileX 8 to 11.
   */
  @Override
  final void draw(int centerX, int centerY, int radius, boolean[][] mask, boolean flag, int extra) {
    // the intensity of each light, up to the first node without a record
    int count = 0;
    float[] values = new float[this.lights.size()];
    ObjectArrayHolder node;
    for (Object[] data = (node = (ObjectArrayHolder)this.lights.beginIteration()) == null ? null : node.values; data != null;
        data = (node = (ObjectArrayHolder)this.lights.next()) == null ? null : node.values) {
      values[count++] = Sampler.getIntensity(29190, data);
    }

    this.B(values);
    for (int i = 0; i < radius + radius; i++) {
      for (int j = 0; j < radius + radius; j++) {
        if (mask[i][j]) {
          int tileX = centerX - radius + i;
          int tileY = centerY - radius + j;
          if (tileX >= 0 && tileX < this.tileCountX * 798441311 && tileY >= 0 && tileY < (this.tileCountY * -1072218497)) {
            this.owner.findThreadContext().drawBatch(this, tileX, tileY);
          }
        }
      }
    }
  }

  /**
   * light and light[1] must be non-null, since both lines dereference light[1]. The node is queued
   * first. E then receives its hash code together with the position, size and color read from
   * light, and fills out.
   */
  @Override
  final void addOverlay(Object[] light, int[] out) {
    this.lights.addLast((BaseSequence)(light == null ? null : light[1]));

    this.E((light == null ? null : light[1]).hashCode(),
        OverlayX.get((byte) -53, light), Counter.getY((byte) -111, light), OverlayZ.get(3, light),
        OverlaySize.get(light, 29702), Wrapper.getColor(0, light), out);
  }

  /**
   * Forwards the tile data to native NA unchanged, together with three ints from config[0] at
   * indices 1, 6 and 3, each multiplied by its own constant.
   */
  @Override
  final void addTile(int x, int y, int[] vertexValues, int[] vertexExtras, int[] vertexColors, int[] vertexShades, int[] faceTextures, int[] faceMaterials, int[] faceColors, int[] faceShades, Object[] config, boolean flag) {
    this.NA(x, y, vertexValues, vertexExtras, vertexColors, vertexShades, faceTextures, faceMaterials, faceColors, faceShades,
        ((int[])config[0])[1] * 1621715121, ((int[])config[0])[6] * -50789983,
        ((int[])config[0])[3] * -2097124731, flag);
  }

  /**
   * Expands indexed faces into one entry per corner and passes them to NA. It does so only when
   * some face has a texture other than -1 or faceMaterials is given; otherwise nothing is sent.
   * Two faces, for example, become six corners: entries 0 to 2 for face 0 and 3 to 5 for face 1.
   */
  @Override
  final void addTileFaces(int x, int y, int[] vertexValues, int[] vertexExtras, int[] vertexColors, int[] vertexShades, int[] faceA, int[] faceB, int[] faceC, int[] faceTextures, int[] faceMaterials, int[] faceColors, int[] faceShades, Object[] config, boolean flag) {
    boolean textured = false;
    int faceCount;
    // Stops at the first texture that is not -1. A null array, or one holding only -1, leaves
    // textured false.
    if (faceTextures != null) {
      scan: {
        int[] textures = faceTextures;

        int i = 0;
        int length;
        for (length = textures.length; i < length; i++) {
          int texture = textures[i];
          if (texture != -1) {
            textured = true;
            break scan;
          }
        }
      }
    }

    // every face is expanded into its three corners
    faceCount = faceA.length;
    int[] cornerValues = new int[faceCount * 3];
    int[] cornerColors = new int[faceCount * 3];
    int[] cornerTextures = new int[faceCount * 3];
    int[] cornerFaceColors = new int[faceCount * 3];
    int[] cornerFaceShades = new int[faceCount * 3];
    // Optional inputs whose source is null stay null here, and NA receives null for them.
    int[] cornerMaterials = faceMaterials != null ? new int[faceCount * 3] : null;
    int[] cornerExtras = vertexExtras != null ? new int[faceCount * 3] : null;
    int[] cornerShades = vertexShades != null ? new int[faceCount * 3] : null;
    int corner = 0;
    for (int face = 0; face < faceCount; face++) {
      int vertexA = faceA[face];
      int vertexB = faceB[face];
      int vertexC = faceC[face];
      // Per-vertex data comes from the corner's vertex index and per-face data from the face
      // index. All three corners of a face therefore share its texture, colors, shade and
      // material.
      cornerValues[corner] = vertexValues[vertexA];
      cornerColors[corner] = vertexColors[vertexA];
      cornerTextures[corner] = faceTextures == null ? -1 : faceTextures[face];
      cornerFaceColors[corner] = faceColors[face];
      cornerFaceShades[corner] = faceShades[face];
      if (faceMaterials != null) {
        cornerMaterials[corner] = faceMaterials[face];
      }

      if (vertexExtras != null) {
        cornerExtras[corner] = vertexExtras[vertexA];
      }

      if (vertexShades != null) {
        cornerShades[corner] = vertexShades[vertexA];
      }

      corner++;
      cornerValues[corner] = vertexValues[vertexB];
      cornerColors[corner] = vertexColors[vertexB];
      cornerTextures[corner] = faceTextures == null ? -1 : faceTextures[face];
      cornerFaceColors[corner] = faceColors[face];
      cornerFaceShades[corner] = faceShades[face];
      if (faceMaterials != null) {
        cornerMaterials[corner] = faceMaterials[face];
      }

      if (vertexExtras != null) {
        cornerExtras[corner] = vertexExtras[vertexB];
      }

      if (vertexShades != null) {
        cornerShades[corner] = vertexShades[vertexB];
      }

      corner++;
      cornerValues[corner] = vertexValues[vertexC];
      cornerColors[corner] = vertexColors[vertexC];
      cornerTextures[corner] = faceTextures == null ? -1 : faceTextures[face];
      cornerFaceColors[corner] = faceColors[face];
      cornerFaceShades[corner] = faceShades[face];
      if (faceMaterials != null) {
        cornerMaterials[corner] = faceMaterials[face];
      }

      if (vertexExtras != null) {
        cornerExtras[corner] = vertexExtras[vertexC];
      }

      if (vertexShades != null) {
        cornerShades[corner] = vertexShades[vertexC];
      }

      corner++;
    }

    if (textured || cornerMaterials != null) {
      this.NA(x, y, cornerValues, cornerExtras, cornerColors, cornerShades, cornerTextures, cornerMaterials, cornerFaceColors, cornerFaceShades,
          ((int[])config[0])[1] * 1621715121, ((int[])config[0])[6] * -50789983,
          ((int[])config[0])[3] * -2097124731, flag);
    }
  }
}
