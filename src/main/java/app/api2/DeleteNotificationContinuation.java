package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;

public final class DeleteNotificationContinuation extends ContinuationImpl {
    public Object obj;
    public final NotificationApi this$0;
    public int label;

    public DeleteNotificationContinuation(NotificationApi notificationApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = notificationApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters deleteNotification with this in the last parameter, the continuation slot; moving it
        // would break the resume.
        return this.this$0.deleteNotification(0L, null, this);
    }
}
