/*
 * A base sequence that also carries an integer priority.
 */
package unnamed;

abstract class BaseState extends BaseSequence {

	int priority;

}
