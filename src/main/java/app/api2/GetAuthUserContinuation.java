/*
 * Suspension state of UserApi.getAuthUser: invokeSuspend saves the incoming result and re-enters
 * getAuthUser with itself as the second and last argument.
 */
package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;
import org.json.JSONException;

public final class GetAuthUserContinuation extends ContinuationImpl {
    public Object obj;
    public final UserApi this$0;
    public int label;
    /**
     * A String kept across the suspension for the resumed getAuthUser call.
     */
    public String key;

    public GetAuthUserContinuation(UserApi userApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = userApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getAuthUser(null, this);
    }
}
