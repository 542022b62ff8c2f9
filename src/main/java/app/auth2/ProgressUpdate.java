/*
 * Coroutine body that pushes one progress value to the update screens. UpdateChecker supplies a
 * fraction, and each run walks the checker's listeners and redraws each one's percentage text and
 * progress bar. create makes a fresh copy for the same checker and fraction, and invoke runs that
 * copy at once.
 */
package app.auth2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import java.util.ArrayList;
import java.util.Iterator;
import ru.zenvavo.ui.main.update.UpdatingActivity;

public final class ProgressUpdate extends SuspendLambda implements Function2<Object, Object, Object> {

    public final UpdateChecker owner;
    public final float progress;

    public ProgressUpdate(UpdateChecker updateChecker, float progress, Continuation continuation) {
        super(2, continuation);
        this.owner = updateChecker;
        this.progress = progress;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProgressUpdate(this.owner, this.progress, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs a fresh instance and returns Unit whatever invokeSuspend returns.
        ProgressUpdate progressUpdate = (ProgressUpdate) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        progressUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        Iterator it = this.owner.getListeners().iterator();
        while (it.hasNext()) {
            // Each listener must be an UpdatingActivity whose binding is a ProgressScreenBinding,
            // or the cast throws ClassCastException.
            app.ui.binding.ProgressScreenBinding screenProgressBinding = (app.ui.binding.ProgressScreenBinding) ((UpdatingActivity) it.next()).getBinding();
            // Truncates rather than rounds, and does not clamp: 0.456f gives 45 and shows "45%",
            // while a fraction above 1 shows more than 100.
            int percent = (int) (this.progress * 100.0f);
            screenProgressBinding.titleText.setText(percent + "%");
            screenProgressBinding.linearProgress.setProgressCompat(percent, true);
        }
        return Unit.INSTANCE;
    }
}
