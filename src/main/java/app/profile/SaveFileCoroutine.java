/*
 * Runs a coroutine body that writes a file's absolute path into the fragment's flow preferences
 * and then calls the fragment's applySettings. create makes a fresh instance holding the same
 * fragment and file, and invoke runs that instance's body at once. The body has no suspension
 * point, so it always completes in one pass.
 */
package app.profile;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import java.io.File;

public final class SaveFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final StorageFragment settings;
   public final File file;

   public SaveFileCoroutine(StorageFragment settings, File file, Continuation completion) {
      super(2, completion);
      this.settings = settings;
      this.file = file;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The value argument is ignored, and each new instance reuses the fragment and file.
      return new SaveFileCoroutine(this.settings, this.file, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      SaveFileCoroutine coroutine = (SaveFileCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      // Because nothing suspends, invokeSuspend's result is dropped and Unit is returned.
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows the failure if the coroutine was resumed with one.
      ResultKt.throwOnFailure(result);
      StorageFragment fragment = this.settings;
      // The path is saved before applySettings is called, so the new value is already in place.
      fragment.getFlowPreferences().preference().set(this.file.getAbsolutePath());
      fragment.applySettings();
      return Unit.INSTANCE;
   }
}
