/*
 * Resume state for FriendshipApi.getMutualFriends: the delivered result goes into obj, label gets
 * its resume flag, and getMutualFriends is called again with this as its third argument.
 */
package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetMutualFriendsContinuation extends ContinuationImpl {
    public Object obj;
    public final FriendshipApi this$0;
    /**
     * The resume point; invokeSuspend only sets its high bit.
     */
    public int label;

    public GetMutualFriendsContinuation(FriendshipApi friendshipApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = friendshipApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getMutualFriends(0L, 0, this);
    }
}
