/*
 * Coroutine body that forwards one captured float to the view's showProgress and returns Unit.
 * invoke makes a fresh copy through create and runs its body immediately.
 */
package app.review.ui;

import app.editor.AttachmentTarget;
import app.editor.AttachmentView;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FloatCallbackAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public FloatCallbackAction(
            final AttachmentTarget callback,
            final float value, Continuation completion
    ) {
        super(2, completion);
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The parameter named value shadows the field and is ignored; the copy carries the same
        // callback and float, and only the completion differs.
        return new FloatCallbackAction(this.callback, this.value, completion);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        ((FloatCallbackAction) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failed resume result is rethrown before the view is touched.
        ResultKt.throwOnFailure($result);
        final float localProgress = value;
        ((AttachmentView) callback).showProgress(localProgress);
        return Unit.INSTANCE;
    }

    public final AttachmentTarget callback;

    /**
     * Passed to showProgress exactly as captured; no range is enforced here.
     */
    public final float value;

}
