package app.comments.ui;

import ru.zenvavo.client.model.VoteData;

/**
 * A two-argument suspend block whose only effect is passing $data to $callback. The first argument
 * is unused.
 */
public final class VoteSuspendLambda extends C6.i_2 implements J6.p_2 {
    public final VoteData $data;
    public final J6.l_2 $callback;

    public VoteSuspendLambda(J6.l_2 callback, VoteData voteData, A6.d_2 continuation) {
        super(2, continuation);
        this.$callback = callback;
        this.$data = voteData;
    }

    @Override
    public final A6.d_2 create(Object obj, A6.d_2 continuation) {
        return new VoteSuspendLambda(this.$callback, this.$data, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VoteSuspendLambda lambda = (VoteSuspendLambda) create((U6.A_2) obj, (A6.d_2) obj2);
        w6.w_2 unit = w6.w_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w6.a_2.f(obj);
        this.$callback.invoke(this.$data);
        return w6.w_2.a;
    }
}
