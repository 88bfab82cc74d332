/*
 * Groups static handlers that read and write the int array in frame[15] at a position kept, in
 * scaled form, in ((int[])frame[0])[5]. Each handler bumps its own counter, moves or reads that
 * position and passes what it reads on to lookup, update or run calls, while applyTransform
 * renders a node's models after early-exit checks. Every handler rethrows a RuntimeException
 * through ErrorWrapper, noting only whether object arguments were null.
 */
package unnamed;

final class CommandDispatcher extends BaseSequence {

   static int keyState = -1435653151;
   static int slotCount;
   static int opCount;
   static Object[] scratchPool = ArrayPool.create(11, new Object[1], 43, false);
   static int stepCount;
   static int callCount;
   static Object[] cachePool = ArrayFactory.create(483, new Object[2], (byte)97);
   Object[] state;


   CommandDispatcher(Object[] state) {
      try {
         this.state = state;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, (new StringBuilder()).append(strings[4]).append(state != null?strings[0]:strings[2]).append(')').toString());
      }
   }
   
   static final void processFrame(boolean skip, Object[] frame) {
      try {
         ++callCount;
         ((int[])frame[0])[5] -= 18038821;
         int high = ((int[])frame[15])[((int[])frame[0])[5] * -590048505];
         int low = ((int[])frame[15])[((int[])frame[0])[5] * -590048505 - -1];
         // Java keeps only the low five bits of a shift distance, so this shifts by 16 and high
         // fills the upper half of the key.
         Object[] component = InterfaceLookup.lookup(((int[])frame[15])[2 + -590048505 * ((int[])frame[0])[5]], true, low | high << -1996684304);
         FrameScheduler.invalidate(1237243935);
         // With skip set the invalidation still happens, but the component is not resolved or
         // applied.
         if(skip) {
            return;
         }
         Object[] parent = client.resolve(component);
         ComponentUpdater.apply(component, FieldAccess.get(parent, 6), (byte)81, -225661071 * ((int[])parent[0])[1]);
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, (new StringBuilder()).append(strings[3]).append(skip).append(',').append(frame != null?strings[0]:strings[2]).append(')').toString());
      }
   }

   static final void processSlot(byte mode, Object[] frame) {
      try {
         ++slotCount;
         // Any other mode returns after counting the call, leaving frame untouched.
         if(mode != -86) {
            return;
         }
         // The position is raised before the read and lowered by the same amount before the write;
         // the changes cancel, so the position ends unchanged and the result lands one slot below
         // it.
         int id = ((int[])frame[15])[(((int[])frame[0])[5] -= -1425642825) * -590048505];
         ((int[])frame[15])[-590048505 * (((int[])frame[0])[5] -= 1425642825) - 1] = ValueResolver.resolve(0, id, (Object[])GlobalTables.tables[39], 0);
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, (new StringBuilder()).append(strings[5]).append(mode).append(',').append(frame != null?strings[0]:strings[2]).append(')').toString());
      }
   }
   
   static final void applyTransform(RenderContext context, Object[] slots, int index) {
      int[] constants = Constants.values;
      try {
         ++stepCount;
         if(slots[constants[57]] == null) {
            return;
         }
         // Visibility is checked only when the flag at index 2 is false.
         if (!((boolean[])slots[constants[21]])[2]) {
            if(!VisibilityCheck.isVisible(slots, constants[307], context, 0)) {
               return;
            }
         }
         if (index < constants[43]) {
            return;
         }
         // The node's world matrix is combined with the context's model transform, then shifted by
         // -5 on y before rendering.
         Transform3D matrix = context.getModelTransform();
         matrix.multiplyBy(((TransformNode)slots[4]).getWorldMatrix());
         if(null != slots) {
            if(constants[69] == ~slots.length && slots[2].equals(4)) {
               return;
            }
            if(1 == slots.length) {
               return;
            }
         }
         matrix.translate(0.0F, -5.0F, 0.0F);
         ModelRenderer.render((ModelRenderer[])slots[constants[3]], false, context, slots, matrix, ((boolean[])slots[constants[21]])[2]);
         // Clears each renderer entry after drawing, so the array keeps no references to them.
         for(int i = 0; ((Object[])slots[constants[3]]).length > i; ++i) {
            ((ModelRenderer[])slots[constants[3]])[i] = null;
         }
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, (new StringBuilder()).append(strings[constants[21]]).append(context != null?strings[0]:strings[2]).append((char)constants[5]).append(slots != null?strings[0]:strings[2]).append((char)constants[5]).append(index).append((char)constants[6]).toString());
      }
   }
      
   
   static final void dispatchOp(int arg, Object[] frame) {
      try {
         ++opCount;
         // Unlike processSlot, the raised position is kept for later handlers.
         int id = ((int[])frame[15])[(((int[])frame[0])[5] -= -1425642825) * -590048505];
         Object[] component = ObjectFactory.find(true, id);
         // The shift distance masks to 16, so the upper half of id picks the palette entry.
         InstructionRunner.run(Palette.entries[id >> -2094148496], true, component, (byte)100, arg, frame);
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, (new StringBuilder()).append(strings[1]).append(arg).append(',').append(frame != null?strings[0]:strings[2]).append(')').toString());
      }
   }
   
   private static final String[] strings = new String[] {decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer(""))};
   
   // XOR with a repeating five-key pattern
   private static String decodeString(char[] encoded) {
      int encodedLength = encoded.length;
      // The key repeats every five characters, and the result is interned, so equal decoded texts
      // share one String instance.
      for(int i = 0; encodedLength > i; ++i) {
         int key;
         switch (i % 5) {
            case 0:
               key = 32;
               break;
            case 1:
               key = 14;
               break;
            case 2:
               key = 89;
               break;
            case 3:
               key = 39;
               break;
            default:
               key = 29;
               break;
         }
         encoded[i] = (char)(encoded[i] ^ key);
      }
      return new String(encoded).intern();
   }
   
   
   private static char[] toCharBuffer(String str) {
      char[] chars = str.toCharArray();
      // Only one-character input is XORed with 0x1D here; longer input passes through unchanged.
      if(chars.length == 1) {
         chars[0] ^= 0x1D;
      }
      return chars;
   }

}
