package unnamed;

abstract class AbstractNode extends BaseSequence
{
	int depth;
	
	abstract void refresh();
	abstract int measure(WeaChain chain);
	
	private AbstractNode() throws Throwable
	{
		throw new Error();
	}
}
