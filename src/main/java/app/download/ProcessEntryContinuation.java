/*
 * Suspension state for the static processEntry of DownloadNamesKt, which takes the manager as its
 * first argument; L$0 to L$4 keep the manager, an item, a task, an entity and a request, and
 * invokeSuspend re-enters processEntry with this object.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.download.DownloadEntity;
import app.download.DownloadRequest;

public final class ProcessEntryContinuation extends ContinuationImpl {
   public DownloadManager L$0;
   public Object L$1;
   public app.download3.DownloadManager L$2;
   public DownloadEntity L$3;
   public DownloadRequest L$4;
   public Object result;
   public int label;
   public final DownloadManager this$0;

   public ProcessEntryContinuation(DownloadManager manager, ContinuationImpl completion) {
      super(completion);
      this.this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return DownloadNamesKt.processEntry(this.this$0, null, null, this);
   }
}
