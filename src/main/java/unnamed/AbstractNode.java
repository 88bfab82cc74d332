package unnamed;

abstract class AbstractNode extends BaseSequence
{
	int depth;
	
	abstract void refresh();
	abstract int measure(AudioMixer mixer);
	
	AbstractNode()
	{
	}
}
