package app.comments.ui;

/**
 * A two-argument suspend block that only runs $action. Its first argument is ignored.
 */
public final class ActionSuspendLambda extends C6.i_2 implements J6.p_2 {
    public final J6.a_2 $action;

    public ActionSuspendLambda(J6.a_2 action, A6.d_2 continuation) {
        super(2, continuation);
        this.$action = action;
    }

    @Override
    public final A6.d_2 create(Object obj, A6.d_2 continuation) {
        return new ActionSuspendLambda(this.$action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ActionSuspendLambda lambda = (ActionSuspendLambda) create((U6.A_2) obj, (A6.d_2) obj2);
        w6.w_2 unit = w6.w_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w6.a_2.f(obj);
        this.$action.invoke();
        return w6.w_2.a;
    }
}
