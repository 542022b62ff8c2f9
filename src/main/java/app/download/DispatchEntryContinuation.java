/*
 * Suspension state for DownloadManager.dispatchEntry: L$0 keeps the request and L$1 an iterator
 * part-way through, so iteration can go on after a suspension; invokeSuspend records the result,
 * sets the sign bit of label and calls dispatchEntry again with this object.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.download.DownloadRequest;

import java.util.Iterator;

public final class DispatchEntryContinuation extends ContinuationImpl {
   public DownloadRequest L$0;
   public Iterator L$1;
   public Object result;
   public int label;
   public final DownloadManager this$0;

   public DispatchEntryContinuation(DownloadManager manager, ContinuationImpl completion) {
      super(completion);
      this.this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.dispatchEntry(null, this);
   }
}
