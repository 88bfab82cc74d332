/*
 * Wraps a model whose geometry and most operations live in native code, reached through the
 * nativeid handle. The first constructor flattens the emitter, effector and layer records of a
 * ModelData into int arrays and passes them with the raw geometry to the native E. The second
 * constructor builds the native side through V with no settings. Calls that need scratch space or
 * layout work go through context.findThreadContext(), and attach copies native layout results from
 * RenderContext.indexIntData back into the emitter and effector records. With more than one
 * context thread, begin and flush act as a claim-and-release pair on the inherited dirty flag, so
 * each begin must be followed by a flush.
 */
package unnamed;

final class NativeModel2 extends ModelRenderer implements Renderable {
   private Settings renderer;
   /**
    * Per-effector records. Element 0 of each is an int array: the constructor reads one slot from
    * it, and attach writes three. Element 1 holds a Camera that attach creates on first use, and
    * element 2 can hold another record that receives attach's values instead.
    */
   Object[][] effectors;
   /**
    * Per-emitter records. Element 0 of each is an int array: the constructor passes three of its
    * slots to native code, and attach writes nine.
    */
   Object[][] emitters;
   /**
    * Handle to the native object. finalize releases it only when it is non-zero, and drawSegment
    * passes it explicitly to s.
    */
   long nativeid;
   private RenderContext context;

   @Override
   final native boolean isReady();

   @Override
   final native void adjust(int x, int y, int z);

   @Override
   final native void commit();

   @Override
   final native int getFrameCount();

   @Override
   final native void setRotation(int value);

   private final native void V(RenderContext context);

   @Override
   final native boolean isEnabled();

   /**
    * The thread context's computeLayout fills values for this model; attach passes the shared
    * RenderContext.indexIntData here and reads the results back.
    */
   private final void submitLayout(int[] values, Transform3D transform) {
      this.context.findThreadContext().computeLayout(this, values, transform);
   }

   @Override
   final native void setScale(int value);

   @Override
   public final native void MA(boolean enabled);

   @Override
   final native void setPosition(short from, short to);

   private final native void sa(float[] matrix, int flags, boolean apply);

   @Override
   final native int getOffset();

   /**
    * Clears dirty and wakes every thread waiting in begin. When the context has a single thread,
    * neither method synchronizes at all.
    */
   @Override
   final void flush() {
      if(this.context.threadCount > 1) {
         synchronized(this) {
            this.dirty = false;
            this.notifyAll();
         }
      }

   }

   @Override
   final native void rotateX(int value);

   /**
    * Forwards to the native s, adding the handle as the first argument.
    */
   @Override
   final void drawSegment(int offset, int[] values, int x, int y, int z, int flags, boolean clip) {
      s(this.nativeid, offset, values, x, y, z, flags, clip);
   }

   @Override
   final native void drawQuad(int x, int y, HeightLayer lower, HeightLayer upper, int z, int width, int mode);

   @Override
   final native int getIndex();

   @Override
   final native int getBaseIndex();

   /**
    * Has no body. The native handle is passed to ResourceManager only from finalize.
    */
   @Override
   final void release() {
   }

   /**
    * Native setup that receives the raw geometry plus two flattened arrays: tableValues (three
    * ints per emitter, then one per effector) and layerValues (eight ints per layer).
    */
   private final native void E(RenderContext context, Settings settings, int version, int vertexCount, int[] vertexX, int[] vertexY, int[] vertexZ, int[] vertexSkins, short[] vertexFlags, int faceCount, short[] faceA, short[] faceB, short[] faceC, byte[] faceTypes, byte[] facePriorities, byte[] faceAlphas, byte[] faceTextureIndices, short[] faceColors, short[] faceTextures, int[] faceSkins, byte priority, short[] faceMaterials, int textureCount, byte[] textureTypes, short[] textureP, short[] textureM, short[] textureN, int[] textureScaleX, int[] textureScaleY, int[] textureScaleZ, byte[] textureRotations, byte[] textureDirections, int[] textureSpeeds, int[] textureOffsetsU, int[] textureOffsetsV, int[] tableValues, int vertexTableCount, int faceTableCount, int functionMask, int featureMask, int ambient, int contrast, int[] layerValues);

   @Override
   final native void addVertex(int x, int y, int z, int value);

   @Override
   final native int getSize();

   @Override
   final native void reset();

   private final native void s(long handle, int offset, int[] values, int x, int y, int z, int flags, boolean clip);

   /**
    * The matrix is loaded into the calling thread's Camera buffer, so native sa receives its float
    * values without a new allocation per call and without sharing a buffer between threads.
    */
   @Override
   final void drawSprite(Transform3D transform, int flags, boolean apply) {
      Camera transformstack = this.context.findThreadContext().transformBuffer;
      transformstack.load(transform);
      this.sa(transformstack.values, flags, apply);
   }

   @Override
   final native void moveBy(int x, int y, int z);

   @Override
   final native int getLimit();

   @Override
   final native byte[] getBytes();

   /**
    * Always reports visible.
    */
   @Override
   final boolean isVisible() {
      return true;
   }

   @Override
   final native int getDepth();

   @Override
   final native int getLevel();

   final native void K(NativeModel2 source, NativeModel2 other, int offset, boolean mergeFaces, boolean mergeNormals);

   /**
    * Passes the bytes straight to native BA.
    */
   @Override
   final void loadData(byte type, byte[] data) {
      this.BA(type, data);
   }

   /**
    * Builds the flattened arrays in a fixed order and makes a single native E call. The native
    * side depends on that order, so every loop must keep it.
    */
   NativeModel2(RenderContext context, Settings renderer, ModelData data, int functionMask, int featureMask, int ambient, int contrast) {
      this.context = context;
      this.renderer = renderer;
      this.emitters = data.emitters;
      this.effectors = data.effectors;
      // A null emitter or effector array counts as zero entries, so the matching loop and array
      // section are empty.
      int vertexTableCount = data.emitters == null?0:data.emitters.length;
      int faceTableCount = data.effectors == null?0:data.effectors.length;
      int vertexIndex = 0;
      // Three slots per emitter come first, then one per effector. For example, 2 emitters and 1
      // effector give 7 ints: 0–5 for the emitters and 6 for the effector.
      int[] vertexInts = new int[vertexTableCount * 3 + faceTableCount];

      for(int i = 0; i < vertexTableCount; ++i) {
         // Each value stored is a record slot multiplied by a fixed int factor, wrapping on
         // overflow, before it goes to native code.
         vertexInts[vertexIndex++] = ((int[])this.emitters[i][0])[5] * 2111509819;
         vertexInts[vertexIndex++] = ((int[])this.emitters[i][0])[2] * -1869132451;
         vertexInts[vertexIndex++] = ((int[])this.emitters[i][0])[3] * 995735303;
      }

      for(int i = 0; i < faceTableCount; ++i) {
         vertexInts[vertexIndex++] = ((int[])this.effectors[i][0])[2] * -1397202835;
      }

      int layerCount = data.layers == null?0:data.layers.length;
      // There are eight ints per layer, but they are not contiguous per layer. The first loop
      // writes seven per layer in sequence, and the second appends the eighth for all layers at
      // the end. With 2 layers, indices 0–13 hold the seven-value groups and 14–15 hold each
      // layer's last value.
      int[] layerInts = new int[layerCount * 8];
      int layerIndex = 0;

      for(int i = 0; i < layerCount; ++i) {
         Object[] layerValues = data.layers[i];
         // Slot 3 of the layer's int array, rescaled, selects the material whose values fill the
         // next five ints.
         Object[] material = MaterialTable.lookup((byte)-126, ((int[])layerValues[0])[3] * -1925327375);
         layerInts[layerIndex++] = ((int[])layerValues[0])[2] * 1483189401;
         layerInts[layerIndex++] = ((int[])material[0])[2] * -1357437819;
         layerInts[layerIndex++] = ((int[])material[0])[4] * 1648835055;
         layerInts[layerIndex++] = ((int[])material[0])[1] * 1955444701;
         layerInts[layerIndex++] = ((int[])material[0])[3] * -423967721;
         layerInts[layerIndex++] = ((int[])material[0])[0] * -34994103;
         // The material's boolean flag is encoded as -1 for true and 0 for false.
         layerInts[layerIndex++] = ((boolean[])material[1])[1]?-1:0;
      }

      for(int i = 0; i < layerCount; ++i) {
         Object[] layerValues = data.layers[i];
         layerInts[layerIndex++] = ((int[])layerValues[0])[0] * -414509607;
      }

      this.E(this.context, this.renderer, data.version, data.vertexCount, data.vertexX, data.vertexY, data.vertexZ, data.vertexSkins, data.vertexFlags, data.faceCount, data.faceA, data.faceB, data.faceC, data.faceTypes, data.facePriorities, data.faceAlphas, data.faceTextureIndices, data.faceColors, data.faceTextures, data.faceSkins, data.priority, data.faceMaterials, data.textureCount, data.textureTypes, data.textureP, data.textureM, data.textureN, data.textureScaleX, data.textureScaleY, data.textureScaleZ, data.textureRotations, data.textureDirections, data.textureSpeeds, data.textureOffsetsU, data.textureOffsetsV, vertexInts, vertexTableCount, faceTableCount, functionMask, featureMask, ambient, contrast, layerInts);
   }

   @Override
   final native boolean isBusy();

   /**
    * Blocks while another thread has the model claimed, then sets dirty to claim it. After any
    * wakeup the loop re-checks dirty, so a notify or interrupt does not end the wait until flush
    * has cleared it.
    */
   @Override
   final void begin() {
      if(this.context.threadCount > 1) {
         synchronized(this) {
            while(this.dirty) {
               try {
                  this.wait();
               } catch (InterruptedException e) {
                  ;
               }
            }

            this.dirty = true;
         }
      }

   }

   @Override
   final native void selectTile(int value);

   /**
    * This constructor gets no ModelData, so emitters and effectors stay null. attach then skips
    * both loops, and the getters return null.
    */
   NativeModel2(RenderContext context) {
      this.context = context;
      this.renderer = null;
      this.V(context);
   }

   @Override
   final native void setDepth(int value);

   @Override
   final native void setClip(int value);

   @Override
   final native Matrix resolve(Matrix matrix);

   /**
    * Hands the model to ResourceManager only when a native handle exists.
    */
   @Override
   protected final void finalize() {
      if(this.nativeid != 0L) {
         ResourceManager.release(-1378964053, this);
      }

   }

   /**
    * Delegates to the calling thread's context drawQuad, which receives this model and the source
    * model.
    */
   @Override
   final void copyFrom(ModelRenderer source, int x, int y, int z, boolean flag) {
      this.context.findThreadContext().drawQuad(this, source, x, y, z, flag);
   }

   @Override
   final native int getHeight();

   @Override
   final native void setRegion(int x, int y, int z, int value);

   @Override
   final native int getCount();

   // Copies the natively computed values back into the emitter and effector records.
   @Override
   final void attach(Transform3D matrix) {
      // Results are read back in the order they were produced: nine ints per emitter, then three
      // per effector. With 1 emitter and 2 effectors, 0–8 go to the emitter, 9–11 to the first
      // effector and 12–14 to the second.
      this.submitLayout(RenderContext.indexIntData, matrix);
      int index = 0;
      if(this.emitters != null) {
         for(int i = 0; i < this.emitters.length; ++i) {
            Object[] vertexObj = this.emitters[i];
            ((int[])vertexObj[0])[0] = RenderContext.indexIntData[index++] * -544220467;
            ((int[])vertexObj[0])[1] = RenderContext.indexIntData[index++] * 996237045;
            ((int[])vertexObj[0])[11] = RenderContext.indexIntData[index++] * 1555099781;
            ((int[])vertexObj[0])[6] = RenderContext.indexIntData[index++] * -1256256567;
            ((int[])vertexObj[0])[8] = RenderContext.indexIntData[index++] * 1537220749;
            ((int[])vertexObj[0])[10] = RenderContext.indexIntData[index++] * -1290275539;
            ((int[])vertexObj[0])[7] = RenderContext.indexIntData[index++] * 1072683469;
            ((int[])vertexObj[0])[9] = RenderContext.indexIntData[index++] * 353249725;
            ((int[])vertexObj[0])[12] = RenderContext.indexIntData[index++] * 35901195;
         }
      }

      if(this.effectors != null) {
         for(int i = 0; i < this.effectors.length; ++i) {
            Object[] faceObj = this.effectors[i];
            Object[] target = faceObj;
            // When slot 2 holds a record, that record receives the three values, while the Camera
            // stays on the effector itself.
            if(faceObj[2] != null) {
               target = (Object[])faceObj[2];
            }

            // The Camera is created once and reloaded from the matrix on every attach.
            if(faceObj[1] == null) {
               faceObj[1] = new Camera();
            }

            ((Camera)faceObj[1]).load(matrix);
            ((int[])target[0])[3] = RenderContext.indexIntData[index++] * -1167376901;
            ((int[])target[0])[0] = RenderContext.indexIntData[index++] * -598185217;
            ((int[])target[0])[1] = RenderContext.indexIntData[index++] * 307488491;
         }
      }

   }

   @Override
   final Object[][] getEmitters() {
      return this.emitters;
   }

   @Override
   final native int getCapacity();

   @Override
   final Object[][] getEffectors() {
      return this.effectors;
   }

   @Override
   final native void setOffset(short from, short to);

   @Override
   final native void setAlpha(int value);

   /**
    * The calling thread's context supplies the child through acquireSlot.
    */
   @Override
   final ModelRenderer createChild(byte type, int flags, boolean shared) {
      return this.context.findThreadContext().acquireSlot(this, type, flags, shared);
   }

   private final native void BA(byte type, byte[] data);

   /**
    * The answer comes from the thread context's region test; mode is not forwarded.
    */
   @Override
   final boolean tryDraw(int x, int y, Transform3D transform, boolean clip, int mode) {
      return this.context.findThreadContext().testRegion(this, x, y, transform, clip);
   }

   /**
    * Without a hitbox, drawModel gets no output array. Otherwise it writes into the shared
    * RenderContext.stateInts, which is copied into the hitbox.
    */
   @Override
   final void bind(Transform3D plane, SegmentHitbox hitbox, int flags) {
      if(hitbox == null) {
         this.context.findThreadContext().drawModel(this, plane, null, flags);
      } else {
         // Reset first so that enabled comes out false unless drawModel sets slot 5.
         RenderContext.stateInts[5] = 0;
         this.context.findThreadContext().drawModel(this, plane, RenderContext.stateInts, flags);
         hitbox.startX = RenderContext.stateInts[0];
         hitbox.startY = RenderContext.stateInts[1];
         hitbox.endX = RenderContext.stateInts[2];
         hitbox.endY = RenderContext.stateInts[3];
         hitbox.radius = RenderContext.stateInts[4];
         hitbox.enabled = RenderContext.stateInts[5] != 0;
      }

   }

   @Override
   final native void drawTextured(int offset, int[] values, int x, int y, int z, boolean clip, int flags, int[] output);
}
