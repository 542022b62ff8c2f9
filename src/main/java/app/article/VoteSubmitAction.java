/*
 * Runs a vote callback inside a coroutine: invoke makes a fresh copy bound to the given
 * continuation and runs its body at once, which passes request to onResult and returns Unit.
 */
package app.article;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import ru.zenvavo.client.model.VoteData;

public final class VoteSubmitAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 onResult;
    public final VoteData request;

    public VoteSubmitAction(Function1 onResult, VoteData request, Continuation continuation) {
        super(2, continuation);
        this.onResult = onResult;
        this.request = request;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VoteSubmitAction(this.onResult, this.request, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // The scope is cast but the body never uses it; only onResult and request carry over into
        // the copy.
        VoteSubmitAction action = (VoteSubmitAction) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result arriving here is thrown before onResult is called, so the callback runs
        // only on success.
        ResultKt.throwOnFailure(obj);
        this.onResult.invoke(this.request);
        return Unit.INSTANCE;
    }
}
