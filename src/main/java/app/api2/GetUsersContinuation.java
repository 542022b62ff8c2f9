/*
 * Suspension state of UserApi.getUsers: on resume the result goes into obj and getUsers is
 * re-entered with this as its fifth argument, after three object parameters and an int.
 */
package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;
import java.text.ParseException;
import org.json.JSONException;

public final class GetUsersContinuation extends ContinuationImpl {
    public Object obj;
    /**
     * A String kept across the suspension.
     */
    public String name;
    public final UserApi this$0;
    public int label;

    public GetUsersContinuation(UserApi userApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = userApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getUsers(null, null, null, 0, this);
    }
}
