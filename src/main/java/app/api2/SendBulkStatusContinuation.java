package app.api2;

public final class SendBulkStatusContinuation extends C6.c_2 {
    public Object obj;
    public final FriendshipApi this$0;
    public int label;

    public SendBulkStatusContinuation(FriendshipApi friendshipApi, C6.c_2 $completion) {
        super($completion);
        this.this$0 = friendshipApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters sendBulkStatus with this as the third argument, after obj and label are set.
        return this.this$0.sendBulkStatus(null, 0, this);
    }
}
