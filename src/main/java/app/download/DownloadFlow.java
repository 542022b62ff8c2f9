package app.download;

import A6.Continuation;
import B6.CoroutineSingletons;
import X6.Flow;
import X6.FlowCollector;
import app.task.DownloadTask;

public final class DownloadFlow implements Flow {
   public final int mode;
   /**
    * collect casts this field to X6.W_2, so any other runtime type throws ClassCastException.
    */
   public final X6.K_2 flow;
   public final DownloadTask task;

   public DownloadFlow(X6.K_2 flow, DownloadTask task, int mode) {
      this.mode = mode;
      this.flow = flow;
      this.task = task;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation completion) {
      // Any mode other than 0 is treated as 1; the mode is passed on to DownloadCollector.
      switch (mode) {
         case 0: {
            DownloadCollector downloadCollector = new DownloadCollector(collector, this.task, 0);
            ((X6.W_2)this.flow).collect(downloadCollector, completion);
            return CoroutineSingletons.COROUTINE_SUSPENDED;
         }
         default: {
            DownloadCollector downloadCollector = new DownloadCollector(collector, this.task, 1);
            ((X6.W_2)this.flow).collect(downloadCollector, completion);
            return CoroutineSingletons.COROUTINE_SUSPENDED;
         }
      }
   }
}
