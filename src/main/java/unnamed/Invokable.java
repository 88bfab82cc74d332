package unnamed;

// The handler a frame holds at [3], that OpcodeHandler2.invokeHandler calls.
abstract class Invokable {
	abstract void invoke(int guard) throws Throwable;
}
