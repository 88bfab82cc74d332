package unnamed;

final class Text {

	// Reads a string of one byte a character up to its 0 byte.
	static String readString(Object[] buffer, byte guard) {
		StringBuilder text = new StringBuilder();
		// The 0 byte ends the string and is read but not appended. A lone 0 gives "".
		for (int value; (value = ByteReader.read((byte) 0, buffer)) != 0;) {
			text.append((char) value);
		}
		return text.toString();
	}
}
