/*
 * Keeps a static call counter and two Object arrays that ArrayFactory builds once in the static
 * initializer. It also keeps a private table of three strings, decoded at class load, that only
 * verify uses to build its error message. lookup forwards to DefinitionTable with MAP_SCENE.
 */
package unnamed;

final class Registry
{
	static int callCount;
	static Object[] buffers1;
	static Object[] buffers2;
	
	private static final String[] encoded =
	{
		decrypt(prepare("")),
		decrypt(prepare("")),
		decrypt(prepare("")),
	};
	
	static
	{
		buffers1 = ArrayFactory.create(315, new Object[2], (byte)97);
		buffers2 = ArrayFactory.create(243, new Object[2], (byte)97);
	}
	
	private static String decrypt(char[] chars)
	{
		for(int i = 0; i < chars.length; i++) {
			int code = chars[i];
			int mask;
			
			switch(i % 5) {
			case 0: mask = 28; break;
			case 1: mask = 59; break;
			case 2: mask = 113; break;
			case 3: mask = 32; break;
			default: mask = 110; break;
			}
			
			chars[i] = (char)(code ^ mask);
		}
		
		return new String(chars).intern();
	}
	
	private static char[] prepare(String s)
	{
		char[] chars = s.toCharArray();
		
		if(chars.length == 1)
			chars[0] ^= 0x6E;
		
		return chars;
	}
	
	/**
	 * Returns false without counting for any code except -15583. Otherwise it counts the call and
	 * returns true only when args[2][0] is 2 or 3, since ~b == -3 holds only for b == 2. A
	 * RuntimeException, such as one from a null or short args, comes back wrapped by
	 * ErrorWrapper.wrap with the code in its message.
	 */
	static final boolean verify(Object[] args, int code)
	{
		try {
			if(code != -15583)
				return false;
			
			callCount++;
			
			if(~((byte[])args[2])[0] == -3 || ((byte[])args[2])[0] == 3) {
				return true;
			} else {
				return false;
			}
		} catch(RuntimeException re) {
			throw ErrorWrapper.wrap(re,
					encoded[2] + (args != null ? encoded[1] : encoded[0]) + ',' + code + ')');
		}
	}

	// The map scene definition of the id (see DefinitionTable): [0][0] its sprite, [0][1] its tint (0 for none), [1][0]
	// whether it is drawn at the size of its loc.
	static final Object[] lookup(int guard, Object[] loader, int id)
	{
		return DefinitionTable.load(loader, id, DefinitionTable.MAP_SCENE);
	}
}
