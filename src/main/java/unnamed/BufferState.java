package unnamed;

final class BufferState extends BaseState
{
	int position;
	byte[] data;
	int start;
	boolean enabled;
	int end;
	
	BufferState(int position, byte[] data, int start, int end, boolean enabled)
	{
		this.position = position;
		this.data = data;
		this.start = start;
		this.end = end;
		this.enabled = enabled;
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
		
		if(start == end) {
			start = end = Interpolator.remap(start, (byte)-128, args);
		} else {
			start = Interpolator.remap(start, (byte)63, args);
			end = Interpolator.remap(end, (byte)65, args);
			
			if(start == end)
				start--;
		}
		
		return this;
	}
	
	BufferState(int position, byte[] data, int start, int end)
	{
		this.position = position;
		this.data = data;
		this.start = start;
		this.end = end;
	}
}
