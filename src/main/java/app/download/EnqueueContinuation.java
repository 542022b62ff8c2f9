/*
 * Suspension state for DownloadManager.addToQueue: L$0 to L$2 keep the manager, request and task,
 * and Z$0 and Z$1 two flags, across a suspension; invokeSuspend sets the sign bit of label and
 * calls addToQueue(null, false, this).
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.download.DownloadRequest;

public final class EnqueueContinuation extends ContinuationImpl {
   public DownloadManager L$0;
   public DownloadRequest L$1;
   public app.download3.DownloadManager L$2;
   public boolean Z$0;
   public boolean Z$1;
   public Object result;
   public int label;
   public final DownloadManager this$0;

   public EnqueueContinuation(DownloadManager manager, ContinuationImpl completion) {
      super(completion);
      this.this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.addToQueue(null, false, this);
   }
}
