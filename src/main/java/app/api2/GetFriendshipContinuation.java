package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.json.JSONException;

public final class GetFriendshipContinuation extends ContinuationImpl {
    public Object obj;
    public final UserApi this$0;
    public int label;

    public GetFriendshipContinuation(UserApi userApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = userApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters UserApi.getFriendship, singular, not FriendshipApi.getFriendships; this is the
        // last argument.
        return this.this$0.getFriendship(0L, null, this);
    }
}
