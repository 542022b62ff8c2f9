/*
 * Resumption state for FriendshipApi.deleteFriendship: invokeSuspend records the delivered result
 * in obj, marks label and calls deleteFriendship again with itself as the continuation.
 */
package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;

public final class DeleteFriendshipContinuation extends ContinuationImpl {
    public Object obj;
    public final FriendshipApi this$0;
    public int label;

    /**
     * $completion is the caller's continuation, which receives the final result once
     * deleteFriendship returns.
     */
    public DeleteFriendshipContinuation(FriendshipApi friendshipApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = friendshipApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deleteFriendship(0L, this);
    }
}
