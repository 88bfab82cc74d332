/*
 * Fetches an effect's shader program by its key, the index ProgramKeys.keyOf returns, from slot
 * [3].
 */
package unnamed;

final class ProgramAccess {

	static ShaderProgram get(int guard, Object[] effect, int i) {
		return ((ShaderProgram[]) effect[3])[i];
	}
}
