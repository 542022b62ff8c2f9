package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetIgnoredUsersContinuation extends ContinuationImpl {
    public Object obj;
    public int savedInt;
    public final UserApi this$0;
    public int label;

    public GetIgnoredUsersContinuation(UserApi userApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = userApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters getIgnoredUsers with this as the last argument; savedInt carries an int value
        // across the suspension.
        return this.this$0.getIgnoredUsers(0, 0L, null, null, this);
    }
}
