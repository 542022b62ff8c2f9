/*
 * Continuation for UserApi.updateFriendship, apart from the FriendshipApi method of the same name
 * and parameter shape: on resume it saves the result, flags label and re-enters with itself last.
 */
package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;
import org.json.JSONException;

public final class UserApiUpdateFriendshipContinuation extends ContinuationImpl {
    public Object obj;
    /**
     * The UserApi instance whose updateFriendship is re-entered.
     */
    public final UserApi this$0;
    public int label;

    public UserApiUpdateFriendshipContinuation(UserApi userApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = userApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateFriendship(null, 0L, 0, this);
    }
}
