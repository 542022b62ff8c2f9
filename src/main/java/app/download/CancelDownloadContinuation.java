/*
 * Suspension state for DownloadManager.cancelDownload: L$0 to L$2 keep the manager, a string and a
 * task across a suspension, and invokeSuspend stores the result, sets the sign bit of label and
 * calls cancelDownload again with this object.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CancelDownloadContinuation extends ContinuationImpl {
   public DownloadManager L$0;
   public String L$1;
   public app.download3.DownloadManager L$2;
   public Object result;
   public int label;
   public final DownloadManager this$0;

   public CancelDownloadContinuation(DownloadManager manager, ContinuationImpl completion) {
      super(completion);
      this.this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.cancelDownload(null, this);
   }
}
