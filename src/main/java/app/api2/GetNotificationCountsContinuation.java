/*
 * Continuation of NotificationApi.getNotificationCounts: invokeSuspend stores the result it
 * receives, marks label and re-enters getNotificationCounts with itself as the second argument.
 */
package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetNotificationCountsContinuation extends ContinuationImpl {
    public Object obj;
    public final NotificationApi this$0;
    public int label;

    /**
     * Keeps notificationApi so invokeSuspend re-enters the same instance; $completion gets the
     * final result.
     */
    public GetNotificationCountsContinuation(NotificationApi notificationApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = notificationApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getNotificationCounts(null, this);
    }
}
