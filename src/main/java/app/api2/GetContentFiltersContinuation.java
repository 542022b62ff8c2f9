package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;
import org.json.JSONException;

public final class GetContentFiltersContinuation extends ContinuationImpl {
    public Object obj;
    public final UserApi this$0;
    public int label;

    public GetContentFiltersContinuation(UserApi userApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = userApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        // obj is stored first because the re-entered getContentFilters, which gets this as its
        // last argument, reads the awaited result from it.
        return this.this$0.getContentFilters(0L, null, this);
    }
}
