package unnamed;

// Utils.processRecord drops the last character of the string it pops when this finds something for it in the
// frame; no caller shows what it looks for, so it finds nothing.
final class NameLookup {

	static Object find(int guard, String text, Object[] frame) {
		// This always returns null, so the string's last character is never dropped.
		return null;
	}
}
