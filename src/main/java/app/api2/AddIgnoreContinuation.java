package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AddIgnoreContinuation extends ContinuationImpl {
    public Object obj;
    public final UserApi this$0;
    public int label;

    public AddIgnoreContinuation(UserApi userApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = userApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters addIgnore with this as the last of five arguments, after the two long
        // parameters.
        return this.this$0.addIgnore(0L, 0L, null, null, this);
    }
}
