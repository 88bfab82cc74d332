package unnamed;

final class BufferState extends BaseState
{
	int position;
	byte[] data;
	int loopStart;
	boolean pingPong;
	int loopEnd;
	
	BufferState(int position, byte[] data, int start, int end, boolean enabled)
	{
		this.position = position;
		this.data = data;
		this.loopStart = start;
		this.loopEnd = end;
		this.pingPong = enabled;
	}
	
	final BufferState applyArgs(Object[] args)
	{
		data = Codec.convert(15, args, data);
		int pos = position;
		
		if(args[1] != null) {
			int size = ((int[])args[0])[1];
			int max = ((int[])args[0])[0];
			pos = (int)((long)pos * (long)(-1785862087 * size) / (long)(-302286035 * max));
		}

		position = pos;
		
		if(loopStart == loopEnd) {
			loopStart = loopEnd = Codec.remap(loopStart, (byte)-128, args);
		} else {
			loopStart = Codec.remap(loopStart, (byte)63, args);
			loopEnd = Codec.remap(loopEnd, (byte)65, args);
			
			if(loopStart == loopEnd)
				loopStart--;
		}
		
		return this;
	}
	
	BufferState(int position, byte[] data, int start, int end)
	{
		this.position = position;
		this.data = data;
		this.loopStart = start;
		this.loopEnd = end;
	}
}
