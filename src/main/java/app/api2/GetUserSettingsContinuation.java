package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;
import org.json.JSONException;

public final class GetUserSettingsContinuation extends ContinuationImpl {
    public Object obj;
    public final UserApi this$0;
    public int label;
    /**
     * service holds a UserApi reference so it is still available after the suspension.
     */
    public UserApi service;

    public GetUserSettingsContinuation(UserApi userApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = userApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        // This object goes in the last parameter of changeEmail.
        return this.this$0.changeEmail(0L, null, null, this);
    }
}
