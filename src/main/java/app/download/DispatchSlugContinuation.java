/*
 * Suspension state for DownloadManager.dispatchSlug: L$0 keeps the slug string and L$1 an iterator
 * part-way through; invokeSuspend stores the resumed result, sets the sign bit of label and calls
 * dispatchSlug again with this object.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

public final class DispatchSlugContinuation extends ContinuationImpl {
   public String L$0;
   public Iterator L$1;
   public Object result;
   public int label;
   public final DownloadManager this$0;

   public DispatchSlugContinuation(DownloadManager manager, ContinuationImpl completion) {
      super(completion);
      this.this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.dispatchSlug(null, this);
   }
}
