/*
 * Places entities on the tile grid and submits scaled sprites. placeOnTile writes the column and
 * row into the entity's coordinate arrays, zeroes three other slots and moves its transform to the
 * matching world position. It does extra work for the local player and for one slot value.
 * renderSprite builds a scale transform from the sprite's scale, combines it with the given camera
 * and submits it only when mode is 63.
 */
package unnamed;

final class SpriteRenderer {
  private static final String[] obfuscatedStrings = {
    xorDecode(toCharBuffer("")),
    xorDecode(toCharBuffer("")),
    xorDecode(toCharBuffer("")),
    xorDecode(toCharBuffer("")) };
  
  static Object[] cacheA = ArrayFactory2.create(3, new Object[1], false, 94);
  
  static int updateCount = 0;
  
  static Object[] cacheB = ArrayFactory.create(410, new Object[2], (byte) 97);
  
  static int drawCount = 0;
  
  static final void placeOnTile(int column, Object[] tile, int row, byte slot) {
    int[] globals = Constants.values;
    try {
      ((int[]) tile[0])[globals[61]] = 0;
      ((int[]) tile[globals[15]])[0] = column;
      ((int[]) tile[0])[2] = 0;
      ((int[]) tile[0])[globals[60]] = 0;
      updateCount++;
      ((int[]) tile[globals[64]])[0] = row;
      int scale = ArrayFactory2.getScale(false, tile);
      // Works on a copy of the translation, so y keeps its value; the copy is released after
      // setTranslation.
      Vector3 vec = Vector3.copyOf(((TransformNode) tile[4]).getWorldTransform().translation);
      vec.z = scale * globals[130] + ((int[]) tile[globals[64]])[0] * globals[140];
      // World position on both x and z is scale × globals[130] plus the grid coordinate ×
      // globals[140].
      vec.x = scale * globals[130] + ((int[]) tile[globals[15]])[0] * globals[140];
      ((TransformNode) tile[4]).setTranslation(vec);
      vec.release();
      // Only the local player's entity queues an event when it moves.
      if (LocalPlayer.entity == tile) EventQueue.push(globals[329], EventFactory.create(0, EventSource.current));
      // The refresh work below runs only for a slot equal to globals[142].
      if (slot != globals[142]) return;
      if (tile[globals[23]] != null) ((EventBatch) tile[globals[23]]).markRefresh();
      if (null != tile && globals[42] == ~tile.length) Validator.check(null, null, (byte) globals[170]);
    } catch (RuntimeException runtimeexception) {
      throw ErrorWrapper.wrap(runtimeexception, obfuscatedStrings[2] + column + (char) globals[5]
        + (tile != null ? obfuscatedStrings[1] : obfuscatedStrings[0])
        + (char) globals[5] + row + (char) globals[5] + slot
        + (char) globals[6]);
    }
  }
  
  private static String xorDecode(char[] chars) {
    int length = chars.length;
    char[] decoded = chars;
    for (int idx = 0; length > idx; idx++) decoded[idx] = (char) (decoded[idx] ^ (idx % 5 == 0 ? 'W' : (idx % 5 == 1 ? 'H' : (idx % 5 == 2 ? 'Z' : (idx % 5 == 3 ? ',' : '='))))); return new String(decoded).intern();
  }
  
  static final void renderSprite(Object[] sprite, byte mode, Camera matrix) {
    try {
      drawCount++;
      Camera ts = new Camera();
      // sprite[37][0] is used for both the x and y scale, with 1.0 for the remaining two
      // arguments.
      ts.setScale(((float[]) sprite[37])[0], ((float[]) sprite[37])[0], 1.0F, 1.0F);
      ts.setProduct(ts, matrix);
      // Any other mode submits nothing, although drawCount has already been incremented.
      if (mode == 63) SpriteBatch.submit(ts, sprite, mode ^ 0xedb464ce);
    } catch (RuntimeException runtimeexception) {
      throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append(obfuscatedStrings[3]).append(sprite != null ? obfuscatedStrings[1] : obfuscatedStrings[0]).append(',').append(mode).append(',').append(matrix != null ? obfuscatedStrings[1] : obfuscatedStrings[0]).append(')').toString());
    }
  }
  
  private static char[] toCharBuffer(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) chars[0] ^= 61;
    return chars;
  }
}
