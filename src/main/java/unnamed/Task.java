/*
 * An interface for a dimensioned unit of work, run by execute().
 */
package unnamed;

interface Task extends Dimensioned {
	void execute();
}
