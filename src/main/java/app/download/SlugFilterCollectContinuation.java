/*
 * Suspension state for SlugFilterCollector.emit with only result and label as fields;
 * invokeSuspend stores the resumed result, sets the sign bit of label and calls emit again with a
 * null value and this object.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SlugFilterCollectContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final SlugFilterCollector this$0;

   public SlugFilterCollectContinuation(SlugFilterCollector collector, Continuation completion) {
      super(completion);
      this.this$0 = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.emit(null, this);
   }
}
