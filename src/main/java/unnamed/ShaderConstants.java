/*
 * Holds one vertex and pixel shader pair compiled from a definition, plus a CPU-side copy of its
 * float constants split by stage: index 0 feeds the vertex shader and index 1 the pixel shader.
 * The constructor compiles the sources. initialize creates the device shaders, registers the
 * program with the effect's parameter slots and sizes each constant array from the highest
 * register any slot needs. Setters write four floats per register and mark their stage dirty, and
 * flushConstants later copies dirty stages to native memory and uploads them. initialize must
 * succeed before any setter or flush, because the arrays stay null until then.
 */
package unnamed;

import jagdx.IDirect3DDevice;

import sun.misc.Unsafe;

final class ShaderConstants extends ShaderProgram {

	/**
	 * Compiled vertex bytecode; it stays null when the definition has no vertex source, and
	 * initialize then creates no vertex shader.
	 */
	private byte[] vertexShaderCode;
	private byte[] pixelShaderCode;
	/**
	 * Native shader handles; zero means not created or already released, which releaseShaders
	 * checks before releasing.
	 */
	long vertexShader;
	long pixelShader;
	private Object[] toolkit;
	private Object[] effect;
	/**
	 * Per-stage constant storage with four floats per register, allocated by initialize; register
	 * r of stage s occupies constants[s][4r] to constants[s][4r+3].
	 */
	private float[][] constants = new float[2][];
	/**
	 * Per-stage flag set by every write and cleared by flushConstants, so an unchanged stage is
	 * not uploaded again.
	 */
	private boolean[] dirty = new boolean[2];
	/**
	 * Set once initialize completes, after which initialize returns true at once.
	 */
	private boolean ready = false;
	/**
	 * Static buffer shared by all instances; each matrix method fills it and copies it out before
	 * the next call refills it.
	 */
	private static float[] scratch = new float[16];
	private static final String compileArgument = decryptChars(toChars(""));

	/**
	 * Compiles through the private constructor first, then keeps the toolkit and the effect that
	 * initialize searches and registers with.
	 */
	ShaderConstants(Object[] toolkit, Object[] effect, Object[] definition) {
		this(toolkit, definition);
		this.toolkit = toolkit;
		this.effect = effect;
	}

	/**
	 * Passes the value and toolkit to StateOps, then binds the selector on the device; applyState
	 * does the same with a different code.
	 */
	@Override
	final void bindResources(Object[] res, int value, Object[] selector) {
		StateOps.apply(value, (byte) -68, toolkit);
		DeviceBinding.bind(toolkit, -1425642825, selector);
	}

	@Override
	final void applyState(int key, int value, Object[] selector) {
		StateOps.apply(value, (byte) -74, toolkit);
		DeviceBinding.bind(toolkit, -1425642825, selector);
	}

	/**
	 * Returns true once ready. It returns false without setting ready when neither shader could be
	 * created, so a later call tries again.
	 */
	@Override
	final boolean initialize() {
		try {
			if (ready)
				return true;
		} catch (ShaderException e) {
			throw e;
		}

		long vs;
		try {
			// Missing bytecode gives handle 0; the device argument is derived from toolkit[34][2].
			vs = vertexShaderCode == null ? 0L : IDirect3DDevice.CreateVertexShader(2643978915736928931L * ((long[]) toolkit[34])[2], vertexShaderCode);
		} catch (ShaderException e) {
			throw e;
		}

		vertexShader = vs;

		long ps;
		try {
			ps = pixelShaderCode == null ? 0L : IDirect3DDevice.CreatePixelShader(((long[]) toolkit[34])[2] * 2643978915736928931L, pixelShaderCode);
		} catch (ShaderException e) {
			throw e;
		}

		try {
			pixelShader = ps;
			// With no shader in either stage there is nothing to bind constants to, so setup stops
			// here.
			if (vertexShader == 0L && pixelShader == 0L)
				return false;
		} catch (ShaderException e) {
			throw e;
		}

		// Stays -1 if this program is not in the effect's program list, and -1 is then the index
		// the slots receive.
		int programIndex = -1;

		// find index of this in effect
		try {
			for (int i = 0; i < ProgramLists.count(effect, -126); ++i) {
				if (ProgramAccess.get(71, effect, i) == this) {
					programIndex = i;
					break;
				}
			}
		} catch (ShaderException e) {
			throw e;
		}

		// Sizes of the effect's two parameter lists, read from effect[0]. Combined indices below
		// vertexTotal address the first list, and the rest address the second after subtracting
		// vertexTotal.
		int vertexTotal = 1209210403 * ((int[]) effect[0])[2];
		int pixelOffset = -1349609051 * ((int[]) effect[0])[0];
		int totalSlots = vertexTotal + pixelOffset;

		// register this program with each slot of the first list
		for (int i = 0; i < vertexTotal; ++i) {
			Object[] slot = ShaderException.getParameter(effect, i, true);
			ParameterBinding.addProgram(slot, (byte) 88, programIndex);
		}

		// register this program with each slot of the second list
		for (int i = 0; i < pixelOffset; ++i) {
			Object[] slot = SecondaryParameters.get(effect, (byte) 2, i);
			ParameterBinding.addProgram(slot, (byte) -115, programIndex);
		}

		int maxVertexConst = 0;
		int maxPixelConst = 0;

		// Column of this program in each slot's per-program start-register tables, slot[6] for the
		// vertex stage and slot[7] for the pixel stage.
		int programKey = ProgramKeys.keyOf(28863, effect, this);

		for (int i = 0; i < totalSlots; ++i) {
			Object[] slot = i < vertexTotal ? ShaderException.getParameter(effect, i, true) : SecondaryParameters.get(effect, (byte) 2, i - vertexTotal);
			Object[] typeInfo = ParameterTypes.getType(slot, false);

			// determine register count
			int regCount = 1;
			// An array parameter takes its element type from slot[4] and its element count from
			// ArrayParameters.
			if (typeInfo == ArrayType.VALUE) {
				typeInfo = (Object[]) slot[4];
				regCount = ArrayParameters.getLength(slot, 4);
			}

			int typeBits = 1218266897 * ((int[]) typeInfo[0])[0];

			// Scales by registers per element: one type group doubles, one keeps one, one triples,
			// one quadruples, and any other type uses none. For example, a three-element array of
			// a tripling type needs 9 registers.
			if (typeBits == 70 || typeBits == 92 || typeBits == 68 || typeBits == 105)
				regCount *= 2;
			else if (typeBits == 52 || typeBits == 22 || typeBits == 98 || typeBits == 50) {
				// one register per element
			} else if (typeBits == 82 || typeBits == 36 || typeBits == 2 || typeBits == 109)
				regCount *= 3;
			else if (typeBits == 89 || typeBits == 99 || typeBits == 26 || typeBits == 83)
				regCount *= 4;
			else
				regCount = 0;

			// accumulate max constant usage
			if (((int[]) slot[6])[programKey] >= 0) {
				int needed = ((int[]) slot[6])[programKey] + regCount;
				if (maxVertexConst < needed)
					maxVertexConst = needed;
			}

			if (((int[]) slot[7])[programKey] >= 0) {
				int needed = ((int[]) slot[7])[programKey] + regCount;
				if (maxPixelConst < needed)
					maxPixelConst = needed;
			}
		}

		// allocate constants arrays
		constants[0] = new float[maxVertexConst * 4];
		// Four floats per register, so 19 registers give 76 floats; flushConstants uploads length
		// / 4 registers starting at register 0.
		constants[1] = new float[maxPixelConst * 4];

		ready = true;
		return true;
	}

	/**
	 * Accepts only array-typed parameters. It copies count floats to the register each stage maps
	 * for the selector, and skips a stage whose lookup returns a negative register.
	 */
	@Override
	final void setConstantsArray(Object[] selector, float[] values, int count) {
		int vertexReg = VertexRegisters.find((byte) 50, selector);
		int pixelReg = PixelRegisters.find(selector, -120);
		try {
			if (ParameterTypes.getType(selector, false) != ArrayType.VALUE)
				throw new ShaderException(selector, "");
		} catch (ShaderException e) {
			throw e;
		}
		try {
			if (vertexReg >= 0)
				this.copyToVertex(vertexReg, values, count);
		} catch (ShaderException e) {
			throw e;
		}
		try {
			if (pixelReg >= 0)
				this.copyToPixel(pixelReg, values, count);
		} catch (ShaderException e) {
			throw e;
		}
	}

	/**
	 * The key packs the stage into its high bits and the register into its low 16 bits. For
	 * example, key 0x10003 gives stage 1, register 3, floats 12 to 15.
	 */
	@Override
	final void setConstant4At(int key, float x, float y, float z, float w) {
		int reg = 65535 & key;
		int arr = key >> 16;
		int idx = reg * 4;
		this.constants[arr][idx + 0] = x;
		this.constants[arr][idx + 1] = y;
		this.constants[arr][idx + 2] = z;
		this.constants[arr][idx + 3] = w;
		this.dirty[arr] = true;
	}

	/**
	 * Uses the same key layout as setConstant4At and leaves the fourth float of the register
	 * unchanged.
	 */
	@Override
	final void setConstant3At(int key, float x, float y, float z) {
		int slot = key & 0xffff;
		int stage = key >> 16;

		int idx = slot << 2;

		constants[stage][idx] = x;
		constants[stage][idx + 1] = y;
		constants[stage][idx + 2] = z;

		dirty[stage] = true;
	}

	/**
	 * Requires a 2x4 matrix parameter and writes 8 floats, two registers, from the matrix's
	 * two-row form into each stage that maps the selector.
	 */
	@Override
	final void writeMatrix2Data(Object[] selector, Transform3D matrix) {
		int vertexReg = VertexRegisters.find((byte) 50, selector);
		int pixelReg = PixelRegisters.find(selector, -125);
		try {
			if (ParameterTypes.getType(selector, false) != Matrix2x4Type.VALUE)
				throw new ShaderException(selector, "");
		} catch (ShaderException e) {
			throw e;
		}
		try {
			if (vertexReg >= 0)
				this.copyToVertex(vertexReg, matrix.toTwoRowFloats(scratch), 8);
		} catch (ShaderException e) {
			throw e;
		}
		try {
			if (pixelReg >= 0)
				this.copyToPixel(pixelReg, matrix.toTwoRowFloats(scratch), 8);
		} catch (ShaderException e) {
			throw e;
		}
	}

	/**
	 * Works like writeMatrix2Data for 4x4 matrices, writing all 16 floats across four registers.
	 */
	@Override
	final void setMatrix4(Object[] selector, Transform3D matrix) {
		int vertexReg = VertexRegisters.find((byte) 50, selector);
		int pixelReg = PixelRegisters.find(selector, -103);
		try {
			if (ParameterTypes.getType(selector, false) != Matrix4Type.VALUE)
				throw new ShaderException(selector, "");
		} catch (ShaderException e) {
			throw e;
		}
		try {
			if (vertexReg >= 0)
				this.copyToVertex(vertexReg, matrix.toFloats(scratch), 16);
		} catch (ShaderException e) {
			throw e;
		}
		try {
			if (pixelReg >= 0)
				this.copyToPixel(pixelReg, matrix.toFloats(scratch), 16);
		} catch (ShaderException e) {
			throw e;
		}
	}

	/**
	 * Key-addressed matrix writes skip the type check and copy 8, 12 or 16 floats (two, three or
	 * four registers) into register key & 0xffff of the key's stage.
	 */
	@Override
	final void writeMatrix2(int key, Transform3D matrix) {
		int stage = key >> 16;
		System.arraycopy(matrix.toTwoRowFloats(scratch), 0, this.constants[stage], (key & 0xffff) * 4, 8);
		this.dirty[stage] = true;
	}

	/**
	 * Copies only the first 12 of the full matrix floats, three registers.
	 */
	@Override
	final void writeMatrix3(int key, Transform3D matrix) {
		int stage = key >> 16;
		System.arraycopy(matrix.toFloats(scratch), 0, this.constants[stage], (key & 0xffff) * 4, 12);
		this.dirty[stage] = true;
	}

	@Override
	final void writeMatrix4(int key, Transform3D matrix) {
		int stage = key >> 16;
		System.arraycopy(matrix.toFloats(scratch), 0, this.constants[stage], (key & 0xffff) * 4, 16);
		this.dirty[stage] = true;
	}

	/**
	 * count need not be a multiple of four, so a partly filled register keeps its remaining
	 * floats.
	 */
	@Override
	final void setConstantsRaw(int key, float[] values, int count) {
		int stage = key >> 16;
		System.arraycopy(values, 0, this.constants[stage], (key & 0xffff) * 4, count);
		this.dirty[stage] = true;
	}

	/**
	 * Accepts float or int parameters and writes only the first float of each mapped register; the
	 * other three keep their previous values.
	 */
	@Override
	final void setConstant1(Object[] selector, float value) {
		int vertexReg = VertexRegisters.find((byte) 50, selector);
		int pixelReg = PixelRegisters.find(selector, -113);
		try {
			if (ParameterTypes.getType(selector, false) != FloatType.VALUE) {
				try {
					if (ParameterTypes.getType(selector, false) != IntType.VALUE)
						throw new ShaderException(selector, "");
				} catch (ShaderException e) {
					throw e;
				}
			}
		} catch (ShaderException e) {
			throw e;
		}
		if (vertexReg >= 0) {
			int vertexIndex = vertexReg * 4;
			this.constants[0][vertexIndex] = value;
			this.dirty[0] = true;
		}
		if (pixelReg >= 0) {
			int pixelIndex = pixelReg * 4;
			this.constants[1][pixelIndex] = value;
			this.dirty[1] = true;
		}
	}

	/**
	 * Requires a two-component float parameter and writes x and y into the first two floats of the
	 * register in each stage that maps it.
	 */
	@Override
	final void setConstants2(Object[] sel, float x, float y) {
		int vReg = VertexRegisters.find((byte) 50, sel);
		int p3Reg = PixelRegisters.find(sel, -110);

		try {
			if (ParameterTypes.getType(sel, false) != Float2Type.VALUE)
				throw new ShaderException(sel, "");
		} catch (ShaderException e) {
			throw e;
		}

		if (vReg >= 0) {
			int base = vReg * 4;
			this.constants[0][base + 0] = x;
			this.constants[0][base + 1] = y;
			this.dirty[0] = true;
		}

		if (p3Reg >= 0) {
			int base = p3Reg * 4;
			this.constants[1][base + 0] = x;
			this.constants[1][base + 1] = y;
			this.dirty[1] = true;
		}
	}

	@Override
	final void setConstants3(Object[] selector, float x, float y, float z) {
		int vertexReg = VertexRegisters.find((byte) 50, selector);
		int pixelReg = PixelRegisters.find(selector, -107);
		try {
			if (ParameterTypes.getType(selector, false) != Float3Type.VALUE)
				throw new ShaderException(selector, "");
		} catch (ShaderException e) {
			throw e;
		}
		if (vertexReg >= 0) {
			int base = vertexReg * 4;
			this.constants[0][base + 0] = x;
			this.constants[0][base + 1] = y;
			this.constants[0][base + 2] = z;
			this.dirty[0] = true;
		}
		if (pixelReg >= 0) {
			int base = pixelReg * 4;
			this.constants[1][base + 0] = x;
			this.constants[1][base + 1] = y;
			this.constants[1][base + 2] = z;
			this.dirty[1] = true;
		}
	}

	/**
	 * Requires a four-component parameter and fills whole registers in each mapped stage.
	 */
	@Override
	final void setConstants4(Object[] selector, float x, float y, float z, float w) {
		int vertexReg = VertexRegisters.find((byte) 50, selector);
		int pixelReg = PixelRegisters.find(selector, -123);
		try {
			if (ParameterTypes.getType(selector, false) != Float4Type.VALUE)
				throw new ShaderException(selector, "");
		} catch (ShaderException e) {
			throw e;
		}
		if (vertexReg >= 0) {
			int base = vertexReg * 4;
			this.constants[0][base + 0] = x;
			this.constants[0][base + 1] = y;
			this.constants[0][base + 2] = z;
			this.constants[0][base + 3] = w;
			this.dirty[0] = true;
		}
		if (pixelReg >= 0) {
			int base = pixelReg * 4;
			this.constants[1][base + 0] = x;
			this.constants[1][base + 1] = y;
			this.constants[1][base + 2] = z;
			this.constants[1][base + 3] = w;
			this.dirty[1] = true;
		}
	}

	/**
	 * Releases the native shaders when the object is collected, before the superclass finalizer
	 * runs.
	 */
	@Override
	protected final void finalize() throws Throwable {
		this.releaseShaders();
		super.finalize();
	}

	/**
	 * Reads the name from definition[2], vertex source from definition[3] and pixel source from
	 * definition[0]. A null source leaves that stage's bytecode null, and both sources compile
	 * with the same argument but different codes.
	 */
	private ShaderConstants(Object[] toolkit, Object[] definition) {
		this.name = (String) definition[2];
		if (definition[3] != null) {
			String vertexText = (String) definition[3];
			this.vertexSource = vertexText;
			this.vertexShaderCode = ShaderCompiler.compile(this.vertexSource, compileArgument, toolkit, (byte) 126);
		}
		if (definition[0] != null) {
			String pixelText = (String) definition[0];
			this.pixelSource = pixelText;
			this.pixelShaderCode = ShaderCompiler.compile(this.pixelSource, compileArgument, toolkit, (byte) 120);
		}
	}

	/**
	 * Writes one float at a raw native address; the two variants are identical and differ only in
	 * which stage's loop in flushConstants calls them.
	 */
	static void putFloatVertex(Unsafe unsafe, long address, float value) {
		unsafe.putFloat(address, value);
	}

	static void putFloatPixel(Unsafe unsafe, long address, float value) {
		unsafe.putFloat(address, value);
	}

	/**
	 * Copies count floats into the vertex array at register * 4 and marks that stage dirty;
	 * copyToPixel does the same for stage 1.
	 */
	private final void copyToVertex(int register, float[] values, int count) {
		ArrayUtil2.arrayCopy(values, 0, this.constants[0], register * 4, count);
		this.dirty[0] = true;
	}

	private final void copyToPixel(int register, float[] values, int count) {
		ArrayUtil2.arrayCopy(values, 0, this.constants[1], register * 4, count);
		this.dirty[1] = true;
	}

	/**
	 * Zeroes each handle after releasing it, so a repeated call releases nothing twice.
	 */
	private final void releaseShaders() {
		try {
			if (vertexShader != 0L) {
				ShaderRelease.release(toolkit, (byte) 57, vertexShader);
				vertexShader = 0L;
			}
		} catch (ShaderException e) {
			throw e;
		}

		try {
			if (pixelShader != 0L) {
				ShaderRelease.release(toolkit, (byte) -114, pixelShader);
				pixelShader = 0L;
			}
		} catch (ShaderException e) {
			throw e;
		}
	}

	// writes dirty constants to native memory and uploads them to the device
	final void flushConstants() {
		// Each float goes to base + 4*i, with base derived from toolkit[34][0]. The native buffer
		// is shared by both stages, so the vertex floats are written and uploaded before the pixel
		// loop overwrites them.
		if (dirty[0]) {
			try {
				for (int i = 0; i < constants[0].length; ++i) {
					ShaderConstants.putFloatVertex((Unsafe) toolkit[3], 7752292158298013923L * ((long[]) toolkit[34])[0] + i * 4, constants[0][i]);
				}
			} catch (ShaderException e) {
				throw e;
			}

			// Uploads length / 4 registers starting at register 0, then clears the flag so
			// unchanged data is not sent again.
			IDirect3DDevice.SetVertexShaderConstantF(2643978915736928931L * ((long[]) toolkit[34])[2], 0, 7752292158298013923L * ((long[]) toolkit[34])[0], constants[0].length / 4);
			dirty[0] = false;
		}

		if (dirty[1]) {
			try {
				for (int i = 0; i < constants[1].length; ++i) {
					ShaderConstants.putFloatPixel((Unsafe) toolkit[3], 7752292158298013923L * ((long[]) toolkit[34])[0] + i * 4, constants[1][i]);
				}
			} catch (ShaderException e) {
				throw e;
			}
			IDirect3DDevice.SetPixelShaderConstantF(2643978915736928931L * ((long[]) toolkit[34])[2], 0, 7752292158298013923L * ((long[]) toolkit[34])[0], constants[1].length / 4);
			dirty[1] = false;
		}
	}

	/**
	 * Flips the one character of a one-character string before decryptChars runs; longer strings
	 * pass through unchanged.
	 */
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x2D;
		}
		return chars;
	}

	/**
	 * XORs each character with a key chosen by its position modulo 5 and interns the result.
	 */
	private static String decryptChars(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 59;
					break;
				case 1:
					key = 47;
					break;
				case 2:
					key = 72;
					break;
				case 3:
					key = 98;
					break;
				default:
					key = 45;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
