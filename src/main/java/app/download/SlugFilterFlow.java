package app.download;

import A6.Continuation;
import B6.CoroutineSingletons;
import X6.Flow;
import X6.FlowCollector;

public final class SlugFilterFlow implements Flow {
   public final int mode;
   public final X6.L flow;
   public final String slug;

   public SlugFilterFlow(X6.L flow, String slug, int mode) {
      this.mode = mode;
      this.flow = flow;
      this.slug = slug;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation completion) {
      // Any mode other than 0 is treated as 1. The inner flow.b is cast to X6.W_2, so any other
      // type throws.
      switch (mode) {
         case 0: {
            SlugFilterCollector slugCollector = new SlugFilterCollector(collector, this.slug, 0);
            ((X6.W_2)this.flow.b).collect(slugCollector, completion);
            return CoroutineSingletons.COROUTINE_SUSPENDED;
         }
         default: {
            SlugFilterCollector slugCollector = new SlugFilterCollector(collector, this.slug, 1);
            ((X6.W_2)this.flow.b).collect(slugCollector, completion);
            return CoroutineSingletons.COROUTINE_SUSPENDED;
         }
      }
   }
}
