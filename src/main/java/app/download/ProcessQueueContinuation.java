/*
 * Suspension state for DownloadManager.processQueue: it keeps the manager, a DownloadState, an
 * iterator and two tasks so iteration can go on after a suspension; invokeSuspend sets the sign
 * bit of label and re-enters processQueue.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

public final class ProcessQueueContinuation extends ContinuationImpl {
   public DownloadManager L$0;
   public DownloadState state;
   public Iterator L$1;
   public app.download3.DownloadManager L$2;
   public app.download3.DownloadManager L$3;
   public Object result;
   public int label;
   public final DownloadManager this$0;

   public ProcessQueueContinuation(DownloadManager manager, ContinuationImpl completion) {
      super(completion);
      this.this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.processQueue(null, this);
   }
}
