package app.article;

import ru.zenvavo.client.model.VoteData;

/**
 * Two-argument action, taking a scope and a frame, that passes a fixed VoteData to onResult.
 */
public final class VoteSubmitAction extends C6.i_2 implements J6.p_2 {
    public final J6.l_2 onResult;
    public final VoteData request;

    public VoteSubmitAction(J6.l_2 onResult, VoteData request, A6.d_2 continuation) {
        super(2, continuation);
        this.onResult = onResult;
        this.request = request;
    }

    @Override
    public final A6.d_2 create(Object obj, A6.d_2 continuation) {
        // obj is ignored; each copy reuses the same callback and request.
        return new VoteSubmitAction(this.onResult, this.request, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Runs a fresh copy. The unit value is returned whatever invokeSuspend gives back.
        VoteSubmitAction action = (VoteSubmitAction) create((U6.A_2) coroutineScope, (A6.d_2) continuation);
        w6.w_2 unit = w6.w_2.a;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w6.a_2.f(obj);
        // The call has no suspension point, so onResult runs synchronously before returning.
        this.onResult.invoke(this.request);
        return w6.w_2.a;
    }
}
