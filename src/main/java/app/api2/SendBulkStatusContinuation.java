/*
 * Resume state for FriendshipApi.sendBulkStatus: invokeSuspend records the result, marks label and
 * calls sendBulkStatus again with itself as the third argument.
 */
package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendBulkStatusContinuation extends ContinuationImpl {
    public Object obj;
    public final FriendshipApi this$0;
    public int label;

    /**
     * $completion is the continuation that receives the final result of sendBulkStatus.
     */
    public SendBulkStatusContinuation(FriendshipApi friendshipApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = friendshipApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendBulkStatus(null, 0, this);
    }
}
