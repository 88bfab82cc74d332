/*
 * Holder that cannot be built: the private constructor always throws an Error.
 */
package unnamed;

final class Utility
{
    final void reset() {
    }
    
    private Utility() throws Throwable {
        throw new Error();
    }
}
