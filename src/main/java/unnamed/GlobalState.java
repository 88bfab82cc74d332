/*
 * Static tables, an index, a counter and a default slot set shared across the program;
 * defaultSlots is filled once, when the class loads, by TexState.create.
 */
package unnamed;

final class GlobalState {
   static Object[] tableA = ArrayFactory.create(767, new Object[2], (byte)97);
   static Object[] tableB = ArrayFactory.create(834, new Object[2], (byte)97);
   static int index;
   static Object[] defaultSlots;
   static int counter = 0;

   static {
      defaultSlots = TexState.create(new Object[1], true, 1);
   }
}
