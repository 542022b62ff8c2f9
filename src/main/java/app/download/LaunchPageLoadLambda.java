/*
 * Producer body that fans out one child coroutine per download entity; each PageLoadContinuation
 * gets its own entry, the one HashMap shared by every child, and the producer scope itself.
 */
package app.download;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.download.DownloadEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class LaunchPageLoadLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object scope;
   public final List $entries;
   public final HashMap $cache;

   public LaunchPageLoadLambda(List $entries, HashMap $cache, Continuation completion) {
      super(2, completion);
      this.$entries = $entries;
      this.$cache = $cache;
   }

   @Override
   public final Continuation create(Object scope, Continuation completion) {
      LaunchPageLoadLambda lambda = new LaunchPageLoadLambda(this.$entries, this.$cache, completion);
      // The scope given to create is kept in a field because invokeSuspend reads it back as the
      // ProducerScope.
      lambda.scope = scope;
      return lambda;
   }

   @Override
   public final Object invoke(Object param1, Object param2) {
      LaunchPageLoadLambda lambda = (LaunchPageLoadLambda)this.create((ProducerScope)param1, (Continuation)param2);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      ProducerScope $this$produce = (ProducerScope)this.scope;
      Iterator iterator = $entries.iterator();

      while(iterator.hasNext()) {
         DownloadEntity entry = (DownloadEntity)iterator.next();
         // Children start with CoroutineStart.DEFAULT and are not awaited, so the loop returns at
         // once; as children of the produce coroutine they keep it, and its channel, open until
         // all of them finish. An empty list launches nothing.
         BuildersKt.launch($this$produce, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PageLoadContinuation(entry, $cache, $this$produce, null));
      }
      return Unit.INSTANCE;
   }
}
