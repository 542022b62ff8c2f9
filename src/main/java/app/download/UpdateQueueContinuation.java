/*
 * Suspension state for DownloadManager.updateDownloadOptions; invokeSuspend stores the resumed
 * result, sets the sign bit of label and calls updateDownloadOptions with three nulls and this
 * object.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.download.DownloadRequest;

import java.util.Iterator;
import java.util.List;

/**
 * Eight slots keep the request, intermediate values, the current entry, a list and an iterator, so
 * updateDownloadOptions resumes mid-iteration.
 */
public final class UpdateQueueContinuation extends ContinuationImpl {
   public DownloadManager L$0;
   public DownloadRequest L$1;
   public Object L$2;
   public Object L$3;
   public Object L$4;
   /**
    * L$5 is typed with the DownloadEntity of package app.downloads, not the app.download one that
    * ProcessEntryContinuation uses.
    */
   public app.downloads.DownloadEntity L$5;
   public List L$6;
   public Iterator L$7;
   public Object result;
   public int label;
   public final DownloadManager this$0;

   public UpdateQueueContinuation(DownloadManager manager, ContinuationImpl completion) {
      super(completion);
      this.this$0 = manager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.updateDownloadOptions(null, null, null, this);
   }
}
