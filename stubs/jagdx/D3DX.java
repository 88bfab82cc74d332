// Stand-in for the shader compiler of the maker's Direct3D binding (jagdx). There is no compiler here: it
// compiles whatever it is given, and the code it hands back is the source's bytes.
package jagdx;

import java.nio.charset.StandardCharsets;

public final class D3DX {

	public static byte[] CompileShader(String source, String target) {
		return source.getBytes(StandardCharsets.UTF_8);
	}
}
