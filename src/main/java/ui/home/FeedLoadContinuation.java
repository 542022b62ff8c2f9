/*
 * Keeps the suspended state of HomeViewModel.Companion.loadContinueSection and re-enters it with
 * the same view model when resumed.
 */
package ui.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FeedLoadContinuation extends ContinuationImpl {
   public HomeViewModel cachedOwner;
   public Object result;
   public int label;
   public final HomeViewModel viewModel;

   public FeedLoadContinuation(HomeViewModel viewModel, ContinuationImpl completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the sign bit is set, and the low 31 bits keep the state number.
      this.label |= Integer.MIN_VALUE;
      // The view model stored at construction is passed again, together with this continuation.
      return HomeViewModel.Companion.loadContinueSection(this.viewModel, this);
   }
}
