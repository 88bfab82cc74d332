package unnamed;

final class TransformAdapter extends StateFactory {
   @Override
   final ActionTask convert(ActionTask task) {
      return new SoftCacheEntry2(task.owner, task.getResult(), task.priority);
   }
}
