package unnamed;

final class TextureLookup {

	// The toolkit's texture of the material, from the table in its state's [7]; null where it has none.
	static Object[] get(int material, Object[] context) {
		Object[] textures = (Object[]) context[7];
		// An absent table, or a material past its end, gives null, as a missing texture does.
		return textures == null || material >= textures.length ? null : (Object[]) textures[material];
	}
}
