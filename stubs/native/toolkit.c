/*
 * Stand-in for the maker's native renderer library, the one behind the native toolkit (RenderContext and its
 * Native* peers, CanvasSurface and GroupData). It renders nothing. It exports each native method that these
 * classes declare: one that creates a native object gives it a fresh id in its nativeid field; one that
 * returns a value returns what its Java caller needs to go on (0, null, true for NativeModel2.isReady,
 * which the animation helpers wait on, and a NativeSurface's size as it was made); the rest do nothing.
 *
 * The program loads it by the library name it gives (RenderContext's hidden string, which is empty), so it is
 * built as lib.so in target/native; see the pom and the README.
 */
#include <jni.h>
#include <stdlib.h>

static jlong last_id;

/* the size each NativeSurface was made with, by id */
static struct size {
	jlong id;
	jint width;
	jint height;
} *sizes;
static int size_count;

static jlong give_id(JNIEnv *env, jobject self) {
	jclass type = (*env)->GetObjectClass(env, self);
	jfieldID field = (*env)->GetFieldID(env, type, "nativeid", "J");
	jlong id = __sync_add_and_fetch(&last_id, 1);
	(*env)->SetLongField(env, self, field, id);
	return id;
}

static void give_sized_id(JNIEnv *env, jobject self, jint width, jint height) {
	sizes = realloc(sizes, (size_count + 1) * sizeof *sizes);
	sizes[size_count].id = give_id(env, self);
	sizes[size_count].width = width;
	sizes[size_count].height = height;
	size_count++;
}

static struct size *size_of(jlong id) {
	static struct size none;
	for (int i = 0; i < size_count; i++) {
		if (sizes[i].id == id) {
			return &sizes[i];
		}
	}
	return &none;
}

// --- RenderContext ---
JNIEXPORT void JNICALL Java_unnamed_RenderContext_sa(JNIEnv *env, jobject self, jobject a0, jint a1, jint a2) {
	give_id(env, self);
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_K(JNIEnv *env, jobject self) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_fa(JNIEnv *env, jobject self) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_b(JNIEnv *env, jobject self, jint a0) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_va(JNIEnv *env, jobject self, jfloat a0) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_wa(JNIEnv *env, jobject self, jint a0) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_ea(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_za(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_H(JNIEnv *env, jobject self, jfloatArray a0) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_m(JNIEnv *env, jobject self, jfloatArray a0) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_P(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_ja(JNIEnv *env, jobject self, jint a0, jfloat a1, jfloat a2, jfloat a3, jfloat a4, jfloat a5) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_h(JNIEnv *env, jobject self, jint a0, jint a1, jint a2) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_fillRectangle(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_ZA(JNIEnv *env, jobject self, jint a0, jintArray a1, jfloatArray a2) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_getClip(JNIEnv *env, jobject self, jintArray a0) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_ha(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_c(JNIEnv *env, jobject self, jint a0, jint a1) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_MA(JNIEnv *env, jobject self, jboolean a0) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_L(JNIEnv *env, jobject self, jint a0, jobject a1, jint a2, jint a3) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_ua(JNIEnv *env, jobject self, jobject a0) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_SA(JNIEnv *env, jobject self, jobject a0) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_drawVerticalLine(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_p(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_w(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5, jobject a6, jint a7, jint a8) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_qa(JNIEnv *env, jobject self) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_VA(JNIEnv *env, jobject self) {
}
JNIEXPORT jint JNICALL Java_unnamed_RenderContext_R(JNIEnv *env, jobject self) {
	return 0;
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_KA(JNIEnv *env, jobject self, jboolean a0) {
}
JNIEXPORT jintArray JNICALL Java_unnamed_RenderContext_OA(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3) {
	return (*env)->NewIntArray(env, a2 * a3);
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_UA(JNIEnv *env, jobject self, jfloat a0, jfloat a1) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_ba(JNIEnv *env, jobject self, jshort a0, jintArray a1, jshort a2, jint a3, jbyte a4, jbyte a5, jint a6, jboolean a7, jbyte a8, jbyte a9, jbyte a10, jbyte a11, jboolean a12, jboolean a13, jboolean a14, jboolean a15, jboolean a16, jbyte a17, jboolean a18, jboolean a19, jint a20) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_PA(JNIEnv *env, jobject self, jshort a0, jshort a1, jint a2, jbyte a3, jbyte a4, jint a5, jboolean a6, jbyte a7, jbyte a8, jbyte a9, jbyte a10, jboolean a11, jboolean a12, jboolean a13, jboolean a14, jboolean a15, jbyte a16, jboolean a17, jboolean a18, jint a19) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_drawHorizontalLine(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_fillShape(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5, jbyteArray a6, jint a7, jint a8) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_v(JNIEnv *env, jobject self, jlong a0, jlong a1) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_ia(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3) {
}
JNIEXPORT void JNICALL Java_unnamed_RenderContext_CA(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3) {
}

// --- NativeRenderer ---
JNIEXPORT void JNICALL Java_unnamed_NativeRenderer_F(JNIEnv *env, jobject self, jlong a0, jobject a1, jint a2, jint a3) {
	give_id(env, self);
}
JNIEXPORT void JNICALL Java_unnamed_NativeRenderer_fa(JNIEnv *env, jobject self, jlong a0) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeRenderer_L(JNIEnv *env, jobject self, jlong a0, jboolean a1) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeRenderer_G(JNIEnv *env, jobject self, jlong a0, jlong a1, jint a2, jint a3) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeRenderer_f(JNIEnv *env, jobject self, jlong a0, jobject a1, jint a2, jint a3, jint a4, jint a5, jint a6, jint a7, jint a8) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeRenderer_T(JNIEnv *env, jobject self, jlong a0, jlong a1, jint a2, jint a3, jint a4, jint a5, jint a6, jint a7, jint a8, jobjectArray a9) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeRenderer_za(JNIEnv *env, jobject self, jlong a0, jlong a1, jlong a2, jint a3, jint a4, jint a5, jboolean a6) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeRenderer_XA(JNIEnv *env, jobject self, jlong a0, jlong a1, jfloatArray a2, jintArray a3, jint a4) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeRenderer_SA(JNIEnv *env, jobject self, jlong a0, jlong a1, jintArray a2, jfloatArray a3) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeRenderer_C(JNIEnv *env, jobject self, jlong a0, jobject a1, jintArray a2, jintArray a3, jintArray a4, jshortArray a5, jint a6) {
}
JNIEXPORT jboolean JNICALL Java_unnamed_NativeRenderer_c(JNIEnv *env, jobject self, jlong a0, jlong a1, jint a2, jint a3, jfloatArray a4, jboolean a5) {
	return JNI_FALSE;
}

// --- CanvasSurface ---
JNIEXPORT void JNICALL Java_unnamed_CanvasSurface_L(JNIEnv *env, jobject self, jobject a0, jint a1, jint a2) {
}
JNIEXPORT void JNICALL Java_unnamed_CanvasSurface_ma(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jint a3) {
	give_id(env, self);
}
JNIEXPORT void JNICALL Java_unnamed_CanvasSurface_T(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3) {
}
JNIEXPORT void JNICALL Java_unnamed_CanvasSurface_MA(JNIEnv *env, jobject self, jboolean a0) {
}

// --- GroupData ---
JNIEXPORT void JNICALL Java_unnamed_GroupData_create(JNIEnv *env, jobject self, jobject a0, jint a1) {
	give_id(env, self);
}
JNIEXPORT void JNICALL Java_unnamed_GroupData_reset(JNIEnv *env, jobject self) {
}
JNIEXPORT void JNICALL Java_unnamed_GroupData_release(JNIEnv *env, jobject self) {
}
JNIEXPORT void JNICALL Java_unnamed_GroupData_MA(JNIEnv *env, jobject self, jboolean a0) {
}

// --- NativeSurface ---
JNIEXPORT void JNICALL Java_unnamed_NativeSurface_d(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jint a3, jint a4) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeSurface_B(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jint a3, jint a4, jint a5, jint a6, jint a7, jint a8) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeSurface_Q(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jint a3, jint a4, jint a5) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeSurface_sa(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jint a3) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeSurface_aa(JNIEnv *env, jobject self, jlong a0, jintArray a1) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeSurface_f(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jint a3, jint a4, jint a5, jint a6, jint a7) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeSurface_n(JNIEnv *env, jobject self, jlong a0, jboolean a1) {
}
JNIEXPORT jint JNICALL Java_unnamed_NativeSurface_VA(JNIEnv *env, jobject self, jlong a0) {
	return size_of(a0)->height;
}
JNIEXPORT void JNICALL Java_unnamed_NativeSurface_ca(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jlong a3, jint a4, jint a5) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeSurface_DA(JNIEnv *env, jobject self, jlong a0, jfloat a1, jfloat a2, jfloat a3, jfloat a4, jfloat a5, jfloat a6, jint a7, jint a8, jint a9, jint a10) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeSurface_za(JNIEnv *env, jobject self, jlong a0, jfloat a1, jfloat a2, jfloat a3, jfloat a4, jfloat a5, jfloat a6, jint a7, jlong a8, jint a9, jint a10, jboolean a11) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeSurface_SA(JNIEnv *env, jobject self, jobject a0, jint a1, jint a2, jint a3, jint a4, jboolean a5) {
	give_sized_id(env, self, a3, a4);
}
JNIEXPORT jint JNICALL Java_unnamed_NativeSurface_HA(JNIEnv *env, jobject self, jlong a0) {
	return 0;
}
JNIEXPORT void JNICALL Java_unnamed_NativeSurface_L(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jint a3, jint a4, jint a5, jint a6) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeSurface_A(JNIEnv *env, jobject self, jobject a0, jint a1, jint a2) {
	give_sized_id(env, self, a1, a2);
}
JNIEXPORT void JNICALL Java_unnamed_NativeSurface_IA(JNIEnv *env, jobject self, jobject a0, jbyteArray a1, jintArray a2, jbyteArray a3, jint a4, jint a5, jint a6, jint a7) {
	give_sized_id(env, self, a6, a7);
}
JNIEXPORT void JNICALL Java_unnamed_NativeSurface_ya(JNIEnv *env, jobject self, jobject a0, jintArray a1, jint a2, jint a3, jint a4, jint a5, jboolean a6) {
	give_sized_id(env, self, a3, a4);
}
JNIEXPORT jint JNICALL Java_unnamed_NativeSurface_c(JNIEnv *env, jobject self, jlong a0) {
	return 0;
}
JNIEXPORT jint JNICALL Java_unnamed_NativeSurface_r(JNIEnv *env, jobject self, jlong a0) {
	return size_of(a0)->width;
}

// --- NativeBitmap ---
JNIEXPORT void JNICALL Java_unnamed_NativeBitmap_ZA(JNIEnv *env, jobject self, jlong a0, jboolean a1) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeBitmap_VA(JNIEnv *env, jobject self, jint a0, jint a1) {
	give_id(env, self);
}

// --- NativeTexture ---
JNIEXPORT void JNICALL Java_unnamed_NativeTexture_l(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jint a3, jintArray a4, jintArray a5) {
	give_id(env, self);
}
JNIEXPORT void JNICALL Java_unnamed_NativeTexture_MA(JNIEnv *env, jobject self, jboolean a0) {
}

// --- NativeSprite ---
JNIEXPORT void JNICALL Java_unnamed_NativeSprite_MA(JNIEnv *env, jobject self, jboolean a0) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeSprite_j(JNIEnv *env, jobject self, jchar a0, jint a1, jint a2, jint a3, jboolean a4, jobject a5, jint a6, jint a7) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeSprite_p(JNIEnv *env, jobject self, jobject a0, jobject a1, jobjectArray a2, jintArray a3, jintArray a4, jintArray a5, jintArray a6) {
	give_id(env, self);
}
JNIEXPORT void JNICALL Java_unnamed_NativeSprite_drawBasic(JNIEnv *env, jobject self, jchar a0, jint a1, jint a2, jint a3, jboolean a4) {
}

// --- NativeBatch ---
JNIEXPORT void JNICALL Java_unnamed_NativeBatch_drawBasic(JNIEnv *env, jobject self, jchar a0, jint a1, jint a2, jint a3, jboolean a4) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeBatch_o(JNIEnv *env, jobject self, jchar a0, jint a1, jint a2, jint a3, jboolean a4, jobject a5, jint a6, jint a7) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeBatch_P(JNIEnv *env, jobject self, jobject a0, jobject a1, jobjectArray a2, jintArray a3, jintArray a4, jintArray a5, jintArray a6, jintArray a7) {
	give_id(env, self);
}
JNIEXPORT void JNICALL Java_unnamed_NativeBatch_MA(JNIEnv *env, jobject self, jboolean a0) {
}

// --- NativeGlyphBatch ---
JNIEXPORT void JNICALL Java_unnamed_NativeGlyphBatch_C(JNIEnv *env, jobject self, jobject a0, jobject a1, jobjectArray a2, jintArray a3, jintArray a4, jintArray a5, jintArray a6) {
	give_id(env, self);
}
JNIEXPORT void JNICALL Java_unnamed_NativeGlyphBatch_MA(JNIEnv *env, jobject self, jboolean a0) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeGlyphBatch_drawBasic(JNIEnv *env, jobject self, jchar a0, jint a1, jint a2, jint a3, jboolean a4) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeGlyphBatch_HA(JNIEnv *env, jobject self, jchar a0, jint a1, jint a2, jint a3, jboolean a4, jobject a5, jint a6, jint a7) {
}

// --- NativeGlyphSet ---
JNIEXPORT void JNICALL Java_unnamed_NativeGlyphSet_MA(JNIEnv *env, jobject self, jboolean a0) {
}

// --- NativeModel ---
JNIEXPORT void JNICALL Java_unnamed_NativeModel_finish(JNIEnv *env, jobject self) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel_raiseShade(JNIEnv *env, jobject self, jint a0, jint a1, jint a2) {
}
JNIEXPORT jobject JNICALL Java_unnamed_NativeModel_createShadow(JNIEnv *env, jobject self, jint a0, jint a1, jobject a2) {
	return NULL;
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel_MA(JNIEnv *env, jobject self, jboolean a0) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel_N(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jint a3, jobjectArray a4, jobjectArray a5, jint a6, jint a7, jint a8) {
	give_id(env, self);
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel_B(JNIEnv *env, jobject self, jfloatArray a0) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel_E(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3, jint a4, jint a5, jintArray a6) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel_NA(JNIEnv *env, jobject self, jint a0, jint a1, jintArray a2, jintArray a3, jintArray a4, jintArray a5, jintArray a6, jintArray a7, jintArray a8, jintArray a9, jint a10, jint a11, jint a12, jboolean a13) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel_placeShadow(JNIEnv *env, jobject self, jobject a0, jint a1, jint a2, jint a3, jint a4, jboolean a5) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel_removeShadow(JNIEnv *env, jobject self, jobject a0, jint a1, jint a2, jint a3, jint a4, jboolean a5) {
}

// --- NativeModel2 ---
JNIEXPORT jboolean JNICALL Java_unnamed_NativeModel2_isReady(JNIEnv *env, jobject self) {
	return JNI_TRUE;
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_adjust(JNIEnv *env, jobject self, jint a0, jint a1, jint a2) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_commit(JNIEnv *env, jobject self) {
}
JNIEXPORT jint JNICALL Java_unnamed_NativeModel2_getFrameCount(JNIEnv *env, jobject self) {
	return 0;
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_setRotation(JNIEnv *env, jobject self, jint a0) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_V(JNIEnv *env, jobject self, jobject a0) {
	give_id(env, self);
}
JNIEXPORT jboolean JNICALL Java_unnamed_NativeModel2_isEnabled(JNIEnv *env, jobject self) {
	return JNI_FALSE;
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_setScale(JNIEnv *env, jobject self, jint a0) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_MA(JNIEnv *env, jobject self, jboolean a0) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_setPosition(JNIEnv *env, jobject self, jshort a0, jshort a1) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_sa(JNIEnv *env, jobject self, jfloatArray a0, jint a1, jboolean a2) {
}
JNIEXPORT jint JNICALL Java_unnamed_NativeModel2_getOffset(JNIEnv *env, jobject self) {
	return 0;
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_rotateX(JNIEnv *env, jobject self, jint a0) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_drawQuad(JNIEnv *env, jobject self, jint a0, jint a1, jobject a2, jobject a3, jint a4, jint a5, jint a6) {
}
JNIEXPORT jint JNICALL Java_unnamed_NativeModel2_getIndex(JNIEnv *env, jobject self) {
	return 0;
}
JNIEXPORT jint JNICALL Java_unnamed_NativeModel2_getBaseIndex(JNIEnv *env, jobject self) {
	return 0;
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_E(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jint a3, jintArray a4, jintArray a5, jintArray a6, jintArray a7, jshortArray a8, jint a9, jshortArray a10, jshortArray a11, jshortArray a12, jbyteArray a13, jbyteArray a14, jbyteArray a15, jbyteArray a16, jshortArray a17, jshortArray a18, jintArray a19, jbyte a20, jshortArray a21, jint a22, jbyteArray a23, jshortArray a24, jshortArray a25, jshortArray a26, jintArray a27, jintArray a28, jintArray a29, jbyteArray a30, jbyteArray a31, jintArray a32, jintArray a33, jintArray a34, jintArray a35, jint a36, jint a37, jint a38, jint a39, jint a40, jint a41, jintArray a42) {
	give_id(env, self);
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_addVertex(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3) {
}
JNIEXPORT jint JNICALL Java_unnamed_NativeModel2_getSize(JNIEnv *env, jobject self) {
	return 0;
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_reset(JNIEnv *env, jobject self) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_s(JNIEnv *env, jobject self, jlong a0, jint a1, jintArray a2, jint a3, jint a4, jint a5, jint a6, jboolean a7) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_moveBy(JNIEnv *env, jobject self, jint a0, jint a1, jint a2) {
}
JNIEXPORT jint JNICALL Java_unnamed_NativeModel2_getLimit(JNIEnv *env, jobject self) {
	return 0;
}
JNIEXPORT jbyteArray JNICALL Java_unnamed_NativeModel2_getBytes(JNIEnv *env, jobject self) {
	return NULL;
}
JNIEXPORT jint JNICALL Java_unnamed_NativeModel2_getDepth(JNIEnv *env, jobject self) {
	return 0;
}
JNIEXPORT jint JNICALL Java_unnamed_NativeModel2_getLevel(JNIEnv *env, jobject self) {
	return 0;
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_K(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jboolean a3, jboolean a4) {
}
JNIEXPORT jboolean JNICALL Java_unnamed_NativeModel2_isBusy(JNIEnv *env, jobject self) {
	return JNI_FALSE;
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_selectTile(JNIEnv *env, jobject self, jint a0) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_setDepth(JNIEnv *env, jobject self, jint a0) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_setClip(JNIEnv *env, jobject self, jint a0) {
}
JNIEXPORT jobject JNICALL Java_unnamed_NativeModel2_resolve(JNIEnv *env, jobject self, jobject a0) {
	return NULL;
}
JNIEXPORT jint JNICALL Java_unnamed_NativeModel2_getHeight(JNIEnv *env, jobject self) {
	return 0;
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_setRegion(JNIEnv *env, jobject self, jint a0, jint a1, jint a2, jint a3) {
}
JNIEXPORT jint JNICALL Java_unnamed_NativeModel2_getCount(JNIEnv *env, jobject self) {
	return 0;
}
JNIEXPORT jint JNICALL Java_unnamed_NativeModel2_getCapacity(JNIEnv *env, jobject self) {
	return 0;
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_setOffset(JNIEnv *env, jobject self, jshort a0, jshort a1) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_setAlpha(JNIEnv *env, jobject self, jint a0) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_BA(JNIEnv *env, jobject self, jbyte a0, jbyteArray a1) {
}
JNIEXPORT void JNICALL Java_unnamed_NativeModel2_drawTextured(JNIEnv *env, jobject self, jint a0, jintArray a1, jint a2, jint a3, jint a4, jboolean a5, jint a6, jintArray a7) {
}
