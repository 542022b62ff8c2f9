package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;
import org.json.JSONException;

public final class GetIgnoreStatusContinuation extends ContinuationImpl {
    public Object obj;
    public final UserApi this$0;
    public int label;

    public GetIgnoreStatusContinuation(UserApi userApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = userApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters getIgnoreStatus with this as its last argument; the result delivered on
        // resume is already in obj.
        return this.this$0.getIgnoreStatus(0L, null, this);
    }
}
