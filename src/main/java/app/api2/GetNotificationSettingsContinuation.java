/*
 * Stores the suspended state of NotificationApi.getNotificationSettings and resumes it by saving
 * the result in obj, then re-entering that method with itself in the continuation slot.
 */
package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetNotificationSettingsContinuation extends ContinuationImpl {
    public Object obj;
    public final NotificationApi this$0;
    /**
     * The resume point; ORing in Integer.MIN_VALUE keeps the lower bits, so a label of 1 becomes
     * 0x80000001.
     */
    public int label;

    public GetNotificationSettingsContinuation(NotificationApi notificationApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = notificationApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getNotificationSettings(null, this);
    }
}
