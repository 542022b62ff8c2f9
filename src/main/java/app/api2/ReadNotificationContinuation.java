package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;

public final class ReadNotificationContinuation extends ContinuationImpl {
    public Object obj;
    public final NotificationApi this$0;
    public int label;

    public ReadNotificationContinuation(NotificationApi notificationApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = notificationApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters readNotification with this as its last argument; obj must be set before the
        // call, as done above.
        return this.this$0.readNotification(0L, null, this);
    }
}
