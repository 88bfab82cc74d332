/*
 * Adds one no-argument execute call to the Dimensioned contract.
 */
package unnamed;

abstract interface Lifecycle extends Dimensioned
{
	void execute();
}
