package unnamed;

final class TransformAdapter extends StateFactory {
   @Override
   final ActionTask convert(ActionTask task) {
      return new SoftSizedCacheEntry(task.owner, task.getResult(), task.size);
   }
}
