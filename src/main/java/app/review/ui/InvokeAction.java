/*
 * Coroutine body that runs a captured Function0 once per invocation, discards its result and
 * returns Unit. invoke makes a fresh copy through create and runs it immediately.
 */
package app.review.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class InvokeAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public InvokeAction(final Function0 function, Continuation completion) {
        super(2, completion);
        this.function = function;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new InvokeAction(this.function, completion);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        ((InvokeAction) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failed resume result is rethrown before the function is called, so it never runs after
        // a failure.
        ResultKt.throwOnFailure($result);
        function.invoke();
        return Unit.INSTANCE;
    }

    public final Function0 function;

}
