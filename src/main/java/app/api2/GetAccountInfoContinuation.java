package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;
import org.json.JSONException;

public final class GetAccountInfoContinuation extends ContinuationImpl {
    public Object obj;
    public final UserApi this$0;
    public int label;

    public GetAccountInfoContinuation(UserApi userApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = userApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters getAccountInfo with this as its last argument; obj carries the awaited
        // result into the resumed call.
        return this.this$0.getAccountInfo(0L, null, this);
    }
}
