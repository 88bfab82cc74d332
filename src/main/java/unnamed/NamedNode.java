/*
 * A BaseSequence node that carries a label string and a count.
 */
package unnamed;

class NamedNode extends BaseSequence
{
	String label;
	int count;
	
	protected NamedNode()
	{
	}
}
