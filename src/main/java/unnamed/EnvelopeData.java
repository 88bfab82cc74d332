/*
 * Plain holder of one byte array and three short arrays, with no behavior.
 */
package unnamed;

final class EnvelopeData {
	byte[] modes;
	short[] peaks;
	short[] levels;
	short[] steps;
}
