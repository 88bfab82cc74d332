/*
 * Advances a camera transition once per frame and runs update handlers. runFrame counts the tick
 * and measures how long the transition has run. While that time stays within a bound, it clamps
 * pitch, places the camera on the local player's focus and eases each camera axis toward its
 * target by a cubic factor. Past the bound it resets three view modes instead. dispatchUpdate
 * picks a handler by index and passes it the view and delta. Both methods rethrow any
 * RuntimeException through ErrorWrapper with their arguments.
 */
package unnamed;

final class GameTicker {
  /**
   * Message parts built at class load through toCharBuffer then xorDecode: index 3 starts
   * runFrame's message, index 0 starts dispatchUpdate's, and indices 2 and 1 are appended for a
   * non-null or a null argument.
   */
  private static final String[] obfuscatedStrings = {xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer(""))};
  
  static int tickCount = 0;
  
  static Object[] bufferA = ArrayFactory5.create(new Object[1], 82, 6, 14484);
  
  static int callCount = 0;
  
  static Object[] bufferB = ArrayFactory5.create(new Object[1], 57, -2, 14484);
  
  /**
   * A single-character input has that char XORed with 105 before xorDecode; input of any other
   * length passes through unchanged.
   */
  private static char[] toCharBuffer(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) chars[0] ^= 105;
    return chars;
  }
  
  // Eases the camera toward its targets while the transition runs, otherwise resets the view state.
  static final void runFrame(int frameIndex, boolean allowSkip) {
    int[] globals = Constants.values;
    float animT;
    try {
      tickCount++;
      // Ticks since the transition began, from Clock.ticks and TransitionState.startTick after
      // each is multiplied by its paired constant.
      int elapsed = -(TransitionState.startTick * -1873649775) + 341866725 * Clock.ticks;
      
      // The easing branch runs only while globals[186] is below the complement of elapsed, that is
      // -elapsed - 1.
      if (globals[186] < ~elapsed) {
        int pitch = (int) ViewAngles.pitch;
        // ~a > ~b holds exactly when a < b, so this raises pitch to the minimum; Java keeps only
        // the low five bits of a shift count, so both shifts here are >> 8.
        if (~pitch > ~(73153907 * CameraLimits.minPitch >> 423170184)) {
          pitch = CameraLimits.minPitch * 73153907 >> 520924488;
        }
        if (ArraySetup.flags[4]
            && ~pitch > ~(ViewBounds.offsets[4] + globals[97])) {
          pitch = ViewBounds.offsets[4] + globals[97];
        }
        int yaw = globals[112] & (int) OrbitAngles.yaw - 214713137 * BitMath.yawOffset;
        TransformNode transformNode = LocalPlayer.entity != null ? (TransformNode) LocalPlayer.entity[4] : null;
        // With no local player yet there is no orbit to place the camera on: it eases from where it stands.
        if (transformNode != null) {
          Vector3 focus = transformNode.getWorldTransform().translation;
          // The height is the terrain under the focus plus globals[846]; the shift counts reduce
          // to >> 3 and << 2, and shift binds looser than addition, so the fourth argument is
          // (globals[847] + 3 * (pitch >> 3)) << 2.
          Camera.place(pitch, Terrain.heightAt(allowSkip, (int) focus.z, 1641550729 * WorldView.plane, (int) focus.x) + globals[846],
               CameraParams.distance * 1458127713,
               globals[847] - -((pitch >> -460846557) * 3) << -934383646,
               872746137 * CameraMotion.speed, yaw, frameIndex, 1);
        }
        // animT = 1 - d³ / 1e6 with d = globals[418] - elapsed, the cube taken in int before the
        // float divide; d = 50 gives 125000 / 1e6, so animT is 0.875.
        animT = -((globals[418] - elapsed) * (-elapsed + globals[418]) * (-elapsed + globals[418]) / 1E06F) + 1.0F;
        // Each axis becomes target + animT × (current − target): with animT 0.875 it closes 12.5%
        // of the remaining gap this frame, and animT 1 leaves it where it is.
        CameraX.current = (int) (CameraXTarget.value * 1982307153 + animT * (-(1982307153 * CameraXTarget.value) + CameraX.current * 1795960679)) * -416646057;
        ErrorWrapper.cameraY = (-1947128409 * (int) ((-(661957829 * TrigTables.cameraYTarget) + -614684137 * ErrorWrapper.cameraY) * animT + 661957829 * TrigTables.cameraYTarget));
        CameraZ.current = -768556669 * (int) (232576899 * PixelReader.cameraZTarget + (1040536875 * CameraZ.current - 232576899 * PixelReader.cameraZTarget) * animT);
        CameraPitch.current = (1964118271 * (int) (animT * (-187896065 * CameraPitch.current - (-448354683 * CameraPitchTarget.value)) + -448354683 * CameraPitchTarget.value));
        // Takes the shorter way round the angle circle
        int yawDelta = CameraYaw.current * -1258444591 - 1024018435 * CameraYawTarget.value;
        // A difference past either threshold is shifted by 16384 before blending.
        if (globals[848] > ~yawDelta) {
          yawDelta -= 16384;
        } else if (yawDelta < globals[849]) {
          yawDelta += 16384;
        }
        CameraYaw.current = 1777578033 * (int) (yawDelta * animT + 1024018435 * CameraYawTarget.value);
        // Masks the eased yaw with globals[112], the same mask applied to the input yaw.
        CameraYaw.current = ((-1258444591 * CameraYaw.current & globals[112]) * 1777578033);
        return;
      } else {
        LookState.mode = -1371376325;
        FocusState.mode = -697375387;
        Raster.viewMode = -1482328393;
        return;
      }
    } catch (RuntimeException runtimeexception) {
      throw ErrorWrapper.wrap(runtimeexception, obfuscatedStrings[3] + frameIndex + (char) globals[5] + allowSkip + (char) globals[6]);
    }
  }
  
  private static String xorDecode(char[] chars) {
    int length = chars.length;
    char[] decoded = chars;
    for (int idx = 0; length > idx; idx++) decoded[idx] = (char) (decoded[idx] ^ (idx % 5 == 0 ? '6' : (idx % 5 == 1 ? 'q' : (idx % 5 == 2 ? '3' : (idx % 5 == 3 ? '\u0010' : 'i')))));
    return new String(decoded).intern();
  }
  
  static final void dispatchUpdate(Object[] view, int token, Object[] handlerSet, float delta) {
    try {
      ((UpdateHandler[]) handlerSet[2])[((int[]) handlerSet[0])[1] * -1180040403].update(view, delta);
      // callCount grows only for this one token value, and only after update has returned.
      if (token == -22684) callCount++;
    } catch (RuntimeException runtimeexception) {
      // The message records only whether each array was null, plus token and delta.
      throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append(obfuscatedStrings[0]).append(view != null ? obfuscatedStrings[2] : obfuscatedStrings[1]).append(',').append(token).append(',').append(handlerSet != null ? obfuscatedStrings[2] : obfuscatedStrings[1]).append(',').append(delta).append(')').toString());
    }
  }
}
