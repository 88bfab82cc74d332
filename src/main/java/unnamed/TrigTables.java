package unnamed;

// Float cosine and sine of i * 2 * PI / 16384, read by Transform3D.setFromLookup with the angle masked by 0x3FFF.
final class TrigTables {
   // The y the camera transition starts from, scaled as GameTicker reads it (x 661957829).
   static int cameraYTarget;
   /**
    * Index with angle & 0x3FFF; an index of 16384 or more throws.
    */
   static float[] cosTable = new float[16384];
   static float[] sinTable = new float[16384];

   static {
      for(int i = 0; i < 16384; ++i) {
         // Plain floats, unlike TrigTable's ints times 1 << 14; index 4096 is a quarter turn.
         cosTable[i] = (float)Math.cos((double)i * 3.141592653589793D / 8192.0D);
         sinTable[i] = (float)Math.sin((double)i * 3.141592653589793D / 8192.0D);
      }
   }
}
