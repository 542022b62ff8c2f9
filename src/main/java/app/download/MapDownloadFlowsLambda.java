/*
 * Suspend transform from a list of download tasks to one Flow: each task's progress state flow is
 * wrapped in a DownloadFlow and the wrappers are merged, so one collector sees updates from every
 * task in the list.
 */
package app.download;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.FlowKt;

import java.util.ArrayList;
import java.util.List;

public final class MapDownloadFlowsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object L$0;

   @Override
   public final Continuation create(Object value, Continuation completion) {
      MapDownloadFlowsLambda lambda = new MapDownloadFlowsLambda(2, completion);
      // The list passed to create is held in L$0 until invokeSuspend casts it back.
      lambda.L$0 = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object param1, Object param2) {
      return ((MapDownloadFlowsLambda)this.create((List)param1, (Continuation)param2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      Iterable tasks = (Iterable)(List)this.L$0;
      // The list is pre-sized to the task count; collectionSizeOrDefault falls back to 10 only for
      // an Iterable that is not a Collection.
      ArrayList flows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tasks, 10));
      // An empty task list gives a merge of no flows, which emits nothing.
      for (app.download3.DownloadManager task : (Iterable<app.download3.DownloadManager>)tasks) {
         // Each task's request progress flow is wrapped in mode 0.
         MutableStateFlow value = task.getState().getProgressFlow();
         flows.add(new DownloadFlow(value, task, 0));
      }
      // All per-task flows are merged into one flow.
      return FlowKt.merge(flows);
   }

   public MapDownloadFlowsLambda(int arity, Continuation completion) {
      super(arity, completion);
   }
}
