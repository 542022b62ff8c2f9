/*
 * A one-shot suspend lambda that calls updateListItems on its view model through a two-step state
 * machine: label 0 starts the call, and label 1 is the resume after it suspended. Each invoke runs
 * a fresh copy made by create.
 */
package ui.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The refresh FeedRefreshCoroutine launches on a history change: rebuilds the feed's "continue
 * reading" section (HomeViewModel.updateListItems).
 */
public final class SectionsRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * The state is 0 before the call and 1 once updateListItems was started; any other value fails.
    */
   public int label;
   public final HomeViewModel viewModel;

   public SectionsRefreshCoroutine(HomeViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new SectionsRefreshCoroutine(this.viewModel, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // A new instance per call keeps this object's label untouched.
      return ((SectionsRefreshCoroutine) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      switch (this.label) {
         case 0:
            ResultKt.throwOnFailure(result);
            // The label is set before the call, so a resume after suspension lands in case 1
            // instead of calling again.
            this.label = 1;
            if (ListItemUpdaterKt.updateListItems(this.viewModel, this) == suspended) {
               return suspended;
            }
            break;
         case 1:
            // This rethrows a failure of updateListItems; otherwise the coroutine finishes with
            // Unit.
            ResultKt.throwOnFailure(result);
            break;
         default:
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
      }
      return Unit.INSTANCE;
   }
}
