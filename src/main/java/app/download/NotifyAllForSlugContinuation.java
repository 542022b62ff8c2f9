/*
 * Suspension state for DownloadManager.notifyAllForSlug: L$0 keeps the slug and L$1 an iterator
 * part-way through; invokeSuspend stores the resumed result, sets the sign bit of label and
 * re-enters notifyAllForSlug with this object.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

public final class NotifyAllForSlugContinuation extends ContinuationImpl {
   public String L$0;
   public Iterator L$1;
   public Object result;
   public int label;
   public final DownloadManager this$0;

   public NotifyAllForSlugContinuation(DownloadManager manager, ContinuationImpl completion) {
      super(completion);
      this.this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.notifyAllForSlug(null, this);
   }
}
