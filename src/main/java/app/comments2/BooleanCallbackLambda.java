/*
 * Passes a fixed boolean to a one-argument callback from inside a coroutine. The flag and the
 * callback are captured at construction, create copies both into a new instance for each launch,
 * and invokeSuspend boxes the flag and hands it to the callback.
 */
package app.comments2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BooleanCallbackLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    /**
     * The value given to callback; it is set once and never changed.
     */
    public final boolean enabled;

    public BooleanCallbackLambda(Function1 function1, boolean z, Continuation continuation) {
        super(2, continuation);
        this.callback = function1;
        this.enabled = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BooleanCallbackLambda(this.callback, this.enabled, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BooleanCallbackLambda create = (BooleanCallbackLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed start result is rethrown, so the callback is skipped in that case.
        ResultKt.throwOnFailure(obj);
        Boolean valueOf = Boolean.valueOf(this.enabled);
        this.callback.invoke(valueOf);
        return Unit.INSTANCE;
    }
}
