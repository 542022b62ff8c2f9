/*
 * Each instance is a resumable suspend lambda: the first call collects the entry's progress flow
 * into a DedupeCollector, and a later resume only rethrows a failure or finishes with Unit.
 */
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
 * The child coroutine LaunchEntryLoadLambda (and, as PageLoadContinuation, LaunchPageLoadLambda) starts
 * for one entry: sends the entry down the producer each time its progress changes (DedupeCollector
 * kind 1 compares the values as floats).
 */
public class EntryLoadLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Resume point: 0 before the collect starts, 1 once it has suspended.
    */
   public int label;
   public final DownloadEntity entry;
   /**
    * Shared with the other entries' children and the DedupeCollector, which reads and writes the
    * last value sent per entry.
    */
   public final HashMap cache;
   public final ProducerScope scope;

   public EntryLoadLambda(DownloadEntity entry, HashMap cache, ProducerScope scope, Continuation completion) {
      super(2, completion);
      this.entry = entry;
      this.cache = cache;
      this.scope = scope;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Each launch gets a fresh instance with the same entry, cache and scope, so its label
      // starts at 0.
      return new EntryLoadLambda(this.entry, this.cache, this.scope, completion);
   }

   @Override
   public final Object invoke(Object param1, Object param2) {
      return ((EntryLoadLambda)this.create(param1, (Continuation)param2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch (this.label) {
         case 0: {
            ResultKt.throwOnFailure(result);
            this.label = 1;
            // progressFlow is a StateFlow, so this collect does not return normally; the child
            // runs until the producer is cancelled.
            Object collected = this.entry.getProgressFlow().collect(new DedupeCollector(this.cache, this.entry, this.scope, 1), this);
            if (collected == CoroutineSingletons.COROUTINE_SUSPENDED) return collected;
            break;
         }
         case 1: {
            // Rethrows the failure or cancellation the collect ended with.
            ResultKt.throwOnFailure(result);
            break;
         }
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
      return Unit.INSTANCE;
   }
}
