/*
 * Holds one sample buffer with its rate, loop bounds and a ping-pong flag, which the four-argument
 * constructor leaves false. resample changes the object in place and returns this. It passes data
 * through Codec.convert, scales the rate in long arithmetic by values from resampler[0] when
 * resampler[1] is non-null, and maps both loop points through Codec.remap.
 */
package unnamed;

final class BufferState extends BaseState
{
	int sampleRate;
	byte[] data;
	int loopStart;
	boolean pingPong;
	int loopEnd;
	
	BufferState(int sampleRate, byte[] data, int loopStart, int loopEnd, boolean pingPong)
	{
		this.sampleRate = sampleRate;
		this.data = data;
		this.loopStart = loopStart;
		this.loopEnd = loopEnd;
		this.pingPong = pingPong;
	}
	
	final BufferState resample(Object[] resampler)
	{
		data = Codec.convert(15, resampler, data);
		int rate = sampleRate;
		
		if(resampler[1] != null) {
			int outputRate = ((int[])resampler[0])[1];
			int inputRate = ((int[])resampler[0])[0];
			rate = (int)((long)rate * (long)(-1785862087 * outputRate) / (long)(-302286035 * inputRate));
		}

		sampleRate = rate;
		
		if(loopStart == loopEnd) {
			loopStart = loopEnd = Codec.remap(loopStart, (byte)-128, resampler);
		} else {
			loopStart = Codec.remap(loopStart, (byte)63, resampler);
			loopEnd = Codec.remap(loopEnd, (byte)65, resampler);
			
			// Two loop points that were distinct before remapping stay distinct, so a real loop
			// never shrinks to zero length.
			if(loopStart == loopEnd)
				loopStart--;
		}
		
		return this;
	}
	
	BufferState(int sampleRate, byte[] data, int loopStart, int loopEnd)
	{
		this.sampleRate = sampleRate;
		this.data = data;
		this.loopStart = loopStart;
		this.loopEnd = loopEnd;
	}
}
