/*
 * Hands a captured VoteData to a one-argument callback from inside a coroutine. create copies the
 * callback and the vote into a new instance for each launch. invoke builds one for the given scope
 * and continuation and runs it at once, so the callback runs in the caller's coroutine without
 * suspending.
 */
package app.comments2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ru.zenvavo.client.model.VoteData;

public final class VoteCallbackLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final VoteData vote;

    public VoteCallbackLambda(Function1 function1, VoteData voteData, Continuation continuation) {
        super(2, continuation);
        this.callback = function1;
        this.vote = voteData;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VoteCallbackLambda(this.callback, this.vote, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VoteCallbackLambda create = (VoteCallbackLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed start result is rethrown here, so the callback is not called.
        ResultKt.throwOnFailure(obj);
        this.callback.invoke(this.vote);
        return Unit.INSTANCE;
    }
}
