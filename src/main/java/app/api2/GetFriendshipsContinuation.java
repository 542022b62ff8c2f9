/*
 * Continuation for FriendshipApi.getFriendships that, on resume, stores the result, flags label
 * and calls getFriendships again with itself as the sixth argument.
 */
package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetFriendshipsContinuation extends ContinuationImpl {
    public Object obj;
    public final FriendshipApi this$0;
    /**
     * savedLong, savedNullableLong and savedInt carry a long, a nullable Long and an int across
     * the suspension.
     */
    public long savedLong;
    public int label;
    public Long savedNullableLong;
    public int savedInt;

    public GetFriendshipsContinuation(FriendshipApi friendshipApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = friendshipApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getFriendships(0L, 0, null, null, 0, this);
    }
}
