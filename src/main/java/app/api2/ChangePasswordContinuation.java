/*
 * Keeps the suspended state of UserApi.changePassword: invokeSuspend stores the result it is
 * resumed with in obj and re-enters changePassword with itself as the sixth and last argument.
 */
package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;
import org.json.JSONException;

public final class ChangePasswordContinuation extends ContinuationImpl {
    public Object obj;
    public final UserApi this$0;
    public int label;
    /**
     * A UserApi reference kept across the suspension, separate from the final this$0.
     */
    public UserApi service;

    public ChangePasswordContinuation(UserApi userApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = userApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.changePassword(null, 0L, null, null, null, this);
    }
}
