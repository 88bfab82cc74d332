package unnamed;

final class MaterialSetup {

	// The material parameters of what is drawn next (the record whose three values RenderContext.dispatchParams hands
	// the native toolkit), kept in the state's [4]; no caller shows what the context makes of them.
	static void apply(Object[] context, int limit, byte guard, Object[] parameters) {
		// The array itself is kept, so later changes to it reach the context.
		context[4] = parameters;
	}
}
