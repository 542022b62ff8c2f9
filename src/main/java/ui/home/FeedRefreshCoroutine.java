package ui.home;

import java.util.List;

import U6.K_2;
import U6.s0_2;
import ui.base.BaseViewModel;

/**
 * Two-argument coroutine body. The list passed in is only cast and is never read.
 */
public final class FeedRefreshCoroutine extends C6.i_2 implements J6.p_2 {
   public final HomeViewModel viewModel;

   public FeedRefreshCoroutine(HomeViewModel viewModel, A6.d_2 completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final A6.d_2 create(Object value, A6.d_2 completion) {
      return new FeedRefreshCoroutine(this.viewModel, completion);
   }

   @Override
   public final Object invoke(Object items, Object completion) {
      // The body runs synchronously, its return value is dropped, and Unit is always returned.
      FeedRefreshCoroutine coroutine = (FeedRefreshCoroutine) this.create((List) items, (A6.d_2) completion);
      w6.w_2 unit = w6.w_2.a;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      w6.a_2.f(result);
      HomeViewModel viewModel = this.viewModel;
      s0_2 feedJob = viewModel.feedJob;
      // Restart the refresh only when no feed load is running and items are already shown.
      if ((feedJob == null || !feedJob.isActive()) && viewModel.uiItemsState.getValue() != null) {
         // The field is read again just before relaunching.
         s0_2 currentFeedJob = viewModel.feedJob;
         if (currentFeedJob == null || !currentFeedJob.isActive()) {
            s0_2 refreshJob = viewModel.refreshJob;
            // The previous refresh is cancelled first, so refreshJob only ever holds the newest
            // launch.
            if (refreshJob != null) {
               refreshJob.b(null);
            }

            viewModel.refreshJob = BaseViewModel.launchScoped$default(viewModel, K_2.b, new SectionsRefreshCoroutine(viewModel, null), 2);
         }
      }

      return w6.w_2.a;
   }
}
