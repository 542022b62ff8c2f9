package app.download;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects one downloader's flow for DownloadFlow: each value it emits is passed on downstream as
 * the downloader's request, so the downloads screen redraws that title (mode 0 for its progress,
 * 1 for its state).
 */
public final class DownloadCollector implements FlowCollector {
   public final FlowCollector collector;
   public final app.download3.DownloadManager task;
   public final int mode;

   public DownloadCollector(FlowCollector collector, app.download3.DownloadManager task, int mode) {
      this.collector = collector;
      this.task = task;
      this.mode = mode;
   }

   @Override
   public final Object emit(Object value, Continuation completion) {
      return this.collector.emit(this.task.getState(), completion);
   }
}
