/*
 * Coroutine body run in a CoroutineScope that walks the manager's pending queue and calls
 * notifyDataSetChanged on each fragment's adapter so every shown list redraws; create copies the
 * manager and slug into a fresh instance for each run.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import app.download4.LibrarySearchFragment;

import java.util.LinkedList;

public final class CancelPendingLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final DownloadManager this$0;
   public final String slug;

   public CancelPendingLambda(DownloadManager manager, String slug, Continuation completion) {
      super(2, completion);
      this.this$0 = manager;
      this.slug = slug;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new CancelPendingLambda(this.this$0, this.slug, completion);
   }

   @Override
   public final Object invoke(Object param1, Object param2) {
      // Each call builds a new instance, runs its body with Unit and returns Unit whatever the
      // body returned.
      CancelPendingLambda lambda = (CancelPendingLambda)this.create((CoroutineScope)param1, (Continuation)param2);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed result is rethrown here, before any adapter is touched.
      ResultKt.throwOnFailure(result);
      // getPendingQueue returns the LinkedList of LibrarySearchFragment; every observer's adapter
      // is refreshed.
      for (LibrarySearchFragment fragment : this.this$0.getPendingQueue()) {
         fragment.getAdapter().notifyDataSetChanged();
      }
      return Unit.INSTANCE;
   }
}
