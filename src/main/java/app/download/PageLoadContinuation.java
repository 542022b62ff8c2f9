package app.download;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.channels.ProducerScope;

import java.util.HashMap;

/**
 * The child coroutine LaunchPageLoadLambda starts for one entry: sends the entry down the producer
 * each time its state changes (loadPages).
 */
public final class PageLoadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;
   public final DownloadEntity entry;
   public final HashMap cache;
   public final ProducerScope scope;

   public PageLoadContinuation(DownloadEntity entry, HashMap cache, ProducerScope scope, Continuation completion) {
      super(2, completion);
      this.entry = entry;
      this.cache = cache;
      this.scope = scope;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new PageLoadContinuation(this.entry, this.cache, this.scope, completion);
   }

   @Override
   public final Object invoke(Object param1, Object param2) {
      return ((PageLoadContinuation)this.create(param1, (Continuation)param2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch (this.label) {
         case 0: {
            ResultKt.throwOnFailure(result);
            this.label = 1;
            Object loaded = PageLoadContinuationKt.loadPages(this.entry, this.cache, this.scope, this);
            if (loaded == CoroutineSingletons.COROUTINE_SUSPENDED) return loaded;
            break;
         }
         case 1: {
            ResultKt.throwOnFailure(result);
            break;
         }
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
      return Unit.INSTANCE;
   }
}
