/*
 * Flow adapter over a StateFlow: collect wraps the downstream collector in a SlugFilterCollector
 * that carries this flow's slug and a mode flag, then collects the state flow into that wrapper.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class SlugFilterFlow implements Flow {
   public final int mode;
   public final StateFlow flow;
   public final String slug;

   public SlugFilterFlow(StateFlow flow, String slug, int mode) {
      this.mode = mode;
      this.flow = flow;
      this.slug = slug;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation completion) {
      // Any mode other than 0 is treated as 1.
      switch (mode) {
         case 0: {
            // The wrapper sits between the state flow and the caller's collector.
            SlugFilterCollector slugCollector = new SlugFilterCollector(collector, this.slug, 0);
            // The value returned by collect is ignored; both branches return COROUTINE_SUSPENDED
            // to the caller.
            this.flow.collect(slugCollector, completion);
            return CoroutineSingletons.COROUTINE_SUSPENDED;
         }
         default: {
            SlugFilterCollector slugCollector = new SlugFilterCollector(collector, this.slug, 1);
            this.flow.collect(slugCollector, completion);
            return CoroutineSingletons.COROUTINE_SUSPENDED;
         }
      }
   }
}
