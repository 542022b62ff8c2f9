/*
 * Suspend lambda of arity two that calls block with the stored Triple. invoke builds a fresh copy
 * through create, runs invokeSuspend straight away and always returns Unit; the first argument to
 * invoke and create is ignored, since block and receiver were fixed at construction.
 */
package app.persons;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.bookmarks.adapter.DelegateCallback;

import kotlin.Triple;

public final class InvokeBlockCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DelegateCallback block;
    public final Triple receiver;

    public InvokeBlockCoroutine(DelegateCallback delegateCallback, Triple receiverValue, Continuation continuation) {
        super(2, continuation);
        this.block = delegateCallback;
        this.receiver = receiverValue;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance copies the same block and receiver and binds only the new continuation,
        // so each invoke runs on its own object.
        return new InvokeBlockCoroutine(block, this.receiver, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        InvokeBlockCoroutine invokeBlockCoroutine = (InvokeBlockCoroutine) create(obj, continuation);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend never suspends, so its Unit result can be dropped without checking for
        // COROUTINE_SUSPENDED.
        invokeBlockCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows the failure if obj is a failed Result; invoke passes Unit, so that path never
        // throws there.
        ResultKt.throwOnFailure(obj);
        block.invoke(this.receiver);
        return Unit.INSTANCE;
    }
}
