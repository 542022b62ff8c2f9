/*
 * Runs an AcceptSimilarRulesAction as the body of a two-argument suspend lambda. invoke builds a
 * fresh copy bound to the given continuation and runs its body at once, so the action fires in the
 * caller's coroutine without suspending.
 */
package app.comments2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ActionInvokeLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AcceptSimilarRulesAction action;

    public ActionInvokeLambda(AcceptSimilarRulesAction acceptSimilarRulesAction, Continuation continuation) {
        super(2, continuation);
        this.action = acceptSimilarRulesAction;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ActionInvokeLambda(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ActionInvokeLambda create = (ActionInvokeLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed start result is rethrown here, so the action runs only when the coroutine
        // started normally.
        ResultKt.throwOnFailure(obj);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
