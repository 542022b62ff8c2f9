package app.api2;

import org.json.JSONException;

public final class GetFriendshipContinuation extends C6.c_2 {
    public Object obj;
    public final UserApi this$0;
    public int label;

    public GetFriendshipContinuation(UserApi userApi, C6.c_2 $completion) {
        super($completion);
        this.this$0 = userApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) throws JSONException {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters UserApi.getFriendship, singular, not FriendshipApi.getFriendships; this is the
        // second argument.
        return this.this$0.getFriendship(0L, this, null);
    }
}
