package unnamed;

import jagdx.D3DX;

final class ShaderCompiler {

	// The device code of a shader's source, compiled for the given target.
	static byte[] compile(String source, String target, Object[] toolkit, byte guard) {
		// The source and target go to D3DX as they are; nothing is cached here.
		return D3DX.CompileShader(source, target);
	}
}
