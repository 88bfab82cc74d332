/*
 * Converts an ActionTask into a SoftSizedCacheEntry with the same owner, result and size.
 */
package unnamed;

final class TransformAdapter extends StateFactory {
   @Override
   final ActionTask convert(ActionTask entry) {
      return new SoftSizedCacheEntry(entry.owner, entry.getResult(), entry.size);
   }
}
