/*
 * Continuation for FriendshipApi.updateFriendship, not the UserApi method of the same name:
 * invokeSuspend keeps the result in obj, sets the resume flag on label and calls updateFriendship
 * again with itself last.
 */
package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;
import org.json.JSONException;

public final class FriendshipApiUpdateFriendshipContinuation extends ContinuationImpl {
    public Object obj;
    /**
     * The target instance whose updateFriendship is re-entered.
     */
    public final FriendshipApi this$0;
    public int label;

    public FriendshipApiUpdateFriendshipContinuation(FriendshipApi friendshipApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = friendshipApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateFriendship(null, 0L, 0, this);
    }
}
