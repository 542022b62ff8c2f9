package app.download;

import A6.Continuation;
import A6.EmptyCoroutineContext;
import C6.SuspendLambda;
import J6.Function2;
import app.task.DownloadTask;
import w6.ResultKt;
import w6.Unit;

import java.util.ArrayList;
import java.util.List;

public final class MapDownloadFlowsLambda extends SuspendLambda implements Function2 {
   public Object L$0;

   @Override
   public final Continuation create(Object value, Continuation completion) {
      MapDownloadFlowsLambda lambda = new MapDownloadFlowsLambda(2, completion);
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
      // L$0 must hold a List of DownloadTask. An empty list produces an empty flow list.
      Iterable tasks = (Iterable)(List)this.L$0;
      ArrayList flows = new ArrayList<>(x6.k_2.j0(tasks, 10));
      for (DownloadTask task : (Iterable<DownloadTask>)tasks) {
         // Each task's current state value is read once here and wrapped in mode 0.
         X6.K_2 value = (X6.K_2)task.download.state.getValue();
         flows.add(new DownloadFlow(value, task, 0));
      }
      int ignored = X6.C_2.a;
      // All per-task flows are combined into one X6.e_2 using EmptyCoroutineContext.
      return new X6.e_2(flows, EmptyCoroutineContext.INSTANCE, -2, 1);
   }

   public MapDownloadFlowsLambda(int arity, Continuation completion) {
      super(arity, completion);
   }
}
