package unnamed;

final class TransformAdapter extends StateFactory {
   @Override
   final SizedCacheEntry convert(SizedCacheEntry entry) {
      return new SoftSizedCacheEntry(entry.owner, entry.getResult(), entry.size);
   }
}
