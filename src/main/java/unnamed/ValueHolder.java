/*
 * Wraps one Object array field, values, which starts as null.
 */
package unnamed;

final class ValueHolder
{
	Object[] values;
}
