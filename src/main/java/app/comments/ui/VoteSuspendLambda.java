/*
 * Delivers a VoteData value to a stored one-argument callback as a coroutine body. create copies
 * $callback and $data into a fresh instance for a new continuation, and invoke builds that
 * instance and runs it immediately, always returning Unit.
 */
package app.comments.ui;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import ru.zenvavo.client.model.VoteData;

public final class VoteSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VoteData $data;
    public final Function1 $callback;

    public VoteSuspendLambda(Function1 callback, VoteData voteData, Continuation continuation) {
        // Arity 2 matches the scope-and-continuation shape of Function2.
        super(2, continuation);
        this.$callback = callback;
        this.$data = voteData;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VoteSuspendLambda(this.$callback, this.$data, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a CoroutineScope and obj2 a Continuation, or the casts throw
        // ClassCastException.
        VoteSuspendLambda lambda = (VoteSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is ignored.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed Result is rethrown before the callback, so $data reaches $callback only on
        // success.
        ResultKt.throwOnFailure(obj);
        this.$callback.invoke(this.$data);
        return Unit.INSTANCE;
    }
}
