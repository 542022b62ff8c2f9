/*
 * Flow adapter over a task's MutableStateFlow: collect wraps the downstream collector in a
 * DownloadCollector tagged with this flow's task and mode, then collects the state flow into that
 * wrapper.
 */
package app.download;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class DownloadFlow implements Flow {
   public final int mode;
   public final MutableStateFlow flow;
   public final app.download3.DownloadManager task;

   public DownloadFlow(MutableStateFlow flow, app.download3.DownloadManager task, int mode) {
      this.mode = mode;
      this.flow = flow;
      this.task = task;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation completion) {
      // Mode 0 passes 0 to DownloadCollector; every other mode value passes 1.
      switch (mode) {
         case 0: {
            DownloadCollector downloadCollector = new DownloadCollector(collector, this.task, 0);
            // The value returned by collect is dropped, and COROUTINE_SUSPENDED is returned in
            // either branch.
            this.flow.collect(downloadCollector, completion);
            return CoroutineSingletons.COROUTINE_SUSPENDED;
         }
         default: {
            DownloadCollector downloadCollector = new DownloadCollector(collector, this.task, 1);
            this.flow.collect(downloadCollector, completion);
            return CoroutineSingletons.COROUTINE_SUSPENDED;
         }
      }
   }
}
