/*
 * A two-argument suspend lambda. invoke makes a fresh copy holding the first argument as the error
 * detail, then runs its body at once with Unit. The body logs the detail at error level and
 * returns Unit.
 */
package app.session2;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspend lambda that logs a failed remote config fetch.
 */
public final class SessionConfigFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object errorDetail;

    public SessionConfigFetcher(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SessionConfigFetcher config = new SessionConfigFetcher(2, continuation);
        // Each created copy holds its own detail, so one instance can be invoked many times.
        config.errorDetail = obj;
        return config;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to String, so any other type throws ClassCastException here.
        SessionConfigFetcher result = (SessionConfigFetcher) create((String) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body's return value is ignored; invoke always returns Unit.
        result.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object data) {
        // Rethrows when the resume value is a failure; the Unit passed by invoke goes through.
        ResultKt.throwOnFailure(data);

        String errorDetail = (String) this.errorDetail;
        // A null detail still logs, appearing as "null" through string concatenation.
        Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: " + errorDetail);
        return Unit.INSTANCE;
    }
}
