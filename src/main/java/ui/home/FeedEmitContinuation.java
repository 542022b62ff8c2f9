/*
 * Holds the suspended state of FeedCollector.emit and re-enters that method with itself when
 * resumed.
 */
package ui.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FeedEmitContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final FeedCollector collector;

   public FeedEmitContinuation(FeedCollector collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label while keeping the state number in the low bits.
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
