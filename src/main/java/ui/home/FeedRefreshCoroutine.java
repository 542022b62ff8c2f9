/*
 * Runs a coroutine body for each list of items it is invoked with. When no feed job is active and
 * the UI state already holds a value, it cancels any earlier refresh and starts a new sections
 * refresh on the IO dispatcher. The new job is stored on the view model, so at most one refresh is
 * kept at a time. The list itself is not read, and all the state comes from the view model.
 */
package ui.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.util.List;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import ui.base.BaseViewModel;

public final class FeedRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HomeViewModel viewModel;

   public FeedRefreshCoroutine(HomeViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new FeedRefreshCoroutine(this.viewModel, completion);
   }

   @Override
   public final Object invoke(Object items, Object completion) {
      // The items list is cast and passed to create, which ignores it.
      FeedRefreshCoroutine coroutine = (FeedRefreshCoroutine) this.create((List) items, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      HomeViewModel viewModel = this.viewModel;
      Job feedJob = viewModel.getJob();
      // Restart the refresh only when no feed load is running and items are already shown.
      if ((feedJob == null || !feedJob.isActive()) && viewModel.getUiItemsState().getValue() != null) {
         // Reads the feed job a second time and repeats the inactive check before replacing the
         // refresh job.
         Job currentFeedJob = viewModel.getJob();
         if (currentFeedJob == null || !currentFeedJob.isActive()) {
            // The old refresh is cancelled before the new one is stored, so it does not keep
            // running without a reference. For example, with the feed idle, items shown and an old
            // refresh still running, the old one is cancelled and a new one is launched.
            Job refreshJob = viewModel.getRefreshJob();
            if (refreshJob != null) {
               refreshJob.cancel(null);
            }

            // SectionsRefreshCoroutine runs on Dispatchers.IO in the view model's scope, and its
            // Job is saved so a later call can cancel it.
            viewModel.setRefreshJob(BaseViewModel.Companion.launchScoped(viewModel, Dispatchers.getIO(), new SectionsRefreshCoroutine(viewModel, null)));
         }
      }

      return Unit.INSTANCE;
   }
}
