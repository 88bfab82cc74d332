package unnamed;

// A timed event in an AudioMixer: it is due after delay frames; fire returns the frames until it is due again, or
// a negative number to leave the mixer, which then calls finish.
abstract class AbstractNode extends BaseSequence
{
	int delay;
	
	abstract void finish();
	abstract int fire(AudioMixer mixer);
	
	AbstractNode()
	{
	}
}
