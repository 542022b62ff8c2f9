/*
 * Runs a stored no-argument action once as a coroutine body and returns Unit. create copies
 * $action into a fresh instance bound to a new continuation, and invoke builds that instance and
 * runs its body at once.
 */
package app.comments.ui;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;

public final class ActionSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 $action;

    public ActionSuspendLambda(Function0 action, Continuation continuation) {
        // The arity 2 passed to super matches the two arguments of Function2: a scope and a
        // continuation.
        super(2, continuation);
        this.$action = action;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ActionSuspendLambda(this.$action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a CoroutineScope, or the cast throws ClassCastException.
        ActionSuspendLambda lambda = (ActionSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Whatever invokeSuspend returns is discarded, so invoke always yields Unit.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed Result is rethrown here, so $action runs only on a successful resume.
        ResultKt.throwOnFailure(obj);
        this.$action.invoke();
        return Unit.INSTANCE;
    }
}
