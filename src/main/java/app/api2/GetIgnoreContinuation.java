package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.json.JSONException;

public final class GetIgnoreContinuation extends ContinuationImpl {
    public Object obj;
    public final UserApi this$0;
    public int label;

    public GetIgnoreContinuation(UserApi userApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = userApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters getIgnore, distinct from getIgnoreStatus and getIgnoredUsers, with this as its
        // last argument.
        return this.this$0.getIgnore(0L, null, this);
    }
}
