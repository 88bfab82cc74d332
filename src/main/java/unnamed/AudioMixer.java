/*
 * Mixes or skips audio from a list of child sources while firing timed nodes at sample positions
 * kept in a queue sorted by delay. fillSamples and skip split each request at nextBoundary,
 * process the children up to it, fire the node that is due, then go on with the rest of the
 * request. pendingSkip counts samples processed since delays were last rebased, so delays are
 * rewritten only when a boundary is reached. addChild, release, fillSamples and skip synchronize
 * on the mixer, and each fired node is also locked while it runs.
 */
package unnamed;

final class AudioMixer extends AudioSource {
   private LinkedQueue children = new LinkedQueue();
   private LinkedQueue timedNodes = new LinkedQueue();
   private int pendingSkip = 0;
   /**
    * Delay of the earliest timed node, counted from the last rebase; -1 when no timed node is
    * queued, which lets fillSamples and skip handle whole requests at once.
    */
   private int nextBoundary = -1;

   private final void mixAll(int[] samples, int offset, int count) {
      // Walks backwards from last() with previous(), so the traversal position lives in the
      // children queue itself, the same one getFirst and nextSource use.
      for(AudioSource node = (AudioSource)this.children.last(); node != null; node = (AudioSource)this.children.previous()) {
         node.render(samples, offset, count);
      }

   }

   @Override
   final AudioSource nextSource() {
      // Continues the children traversal that getFirst starts, moving back with previous().
      return (AudioSource)this.children.previous();
   }

   final synchronized void release(AudioSource source) {
      source.unlink();
   }

   private final void advance(AbstractNode node) {
      node.unlink();
      node.finish();
      BaseSequence head = this.timedNodes.sentinel.next;
      if(head == this.timedNodes.sentinel) {
         this.nextBoundary = -1;
      } else {
         this.nextBoundary = ((AbstractNode)head).delay;
      }

   }

   final synchronized void addChild(AudioSource source) {
      this.children.addLast(source);
   }

   /**
    * Rebases every timed delay and nextBoundary by the samples already processed; once a boundary
    * is reached, the head's delay and nextBoundary both become 0.
    */
   private final void flushSkip() {
      if(this.pendingSkip > 0) {
         for(AbstractNode node = (AbstractNode)this.timedNodes.last(); node != null; node = (AbstractNode)this.timedNodes.previous()) {
            node.delay -= this.pendingSkip;
         }

         this.nextBoundary -= this.pendingSkip;
         this.pendingSkip = 0;
      }

   }

   public AudioMixer() {
   }

   private final void skipAll(int count) {
      for(AudioSource node = (AudioSource)this.children.last(); node != null; node = (AudioSource)this.children.previous()) {
         node.skip(count);
      }

   }

   @Override
   final synchronized void fillSamples(int[] samples, int offset, int count) {
      while(this.nextBoundary >= 0) {
         // Example: nextBoundary 100, pendingSkip 30, count 50 gives 80 < 100, so all 50 samples
         // are mixed and pendingSkip becomes 80; with count 70 instead, step is 70, the node fires
         // after those samples and count reaches 0.
         if(this.pendingSkip + count < this.nextBoundary) {
            this.pendingSkip += count;
            this.mixAll(samples, offset, count);
            return;
         }

         int step = this.nextBoundary - this.pendingSkip;
         this.mixAll(samples, offset, step);
         offset += step;
         count -= step;
         this.pendingSkip += step;
         this.flushSkip();
         AbstractNode node = (AbstractNode)this.timedNodes.last();
         synchronized(node) {
            int delay = node.fire(this);
            // A negative delay retires the node; otherwise the node is requeued that many samples
            // ahead and nextBoundary is taken from the new queue head.
            if(delay < 0) {
               node.delay = 0;
               this.advance(node);
            } else {
               node.delay = delay;
               this.insertSorted(node.next, node);
            }
         }

         if(count == 0) {
            return;
         }
      }

      this.mixAll(samples, offset, count);
   }

   @Override
   final synchronized void skip(int count) {
      while(this.nextBoundary >= 0) {
         if(this.pendingSkip + count < this.nextBoundary) {
            this.pendingSkip += count;
            this.skipAll(count);
            return;
         }

         int step = this.nextBoundary - this.pendingSkip;
         this.skipAll(step);
         count -= step;
         this.pendingSkip += step;
         this.flushSkip();
         AbstractNode node = (AbstractNode)this.timedNodes.last();
         synchronized(node) {
            int delay = node.fire(this);
            if(delay < 0) {
               node.delay = 0;
               this.advance(node);
            } else {
               node.delay = delay;
               this.insertSorted(node.next, node);
            }
         }

         if(count == 0) {
            return;
         }
      }

      this.skipAll(count);
   }

   @Override
   final int getRemaining() {
      return 0;
   }

   @Override
   final AudioSource getFirst() {
      return (AudioSource)this.children.last();
   }

   private final void insertSorted(BaseSequence start, AbstractNode node) {
      BaseSequence pos = start;
      // Skips forward past nodes whose delay is not greater, so equal delays keep arrival order
      // and the node lands before the first later one.
      for(; pos != this.timedNodes.sentinel && ((AbstractNode)pos).delay <= node.delay; pos = pos.next) {
      }

      LinkedQueue.link(node, pos);
      // The node after the sentinel holds the smallest delay, because insertion keeps the queue in
      // ascending order.
      this.nextBoundary = ((AbstractNode)this.timedNodes.sentinel.next).delay;
   }
}
