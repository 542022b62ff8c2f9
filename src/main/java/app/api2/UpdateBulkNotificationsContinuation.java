/*
 * Continuation of NotificationApi.updateBulkNotifications: invokeSuspend puts the result in obj,
 * sets the high bit of label and re-enters updateBulkNotifications with itself as the third
 * argument.
 */
package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;
import org.json.JSONException;

public final class UpdateBulkNotificationsContinuation extends ContinuationImpl {
    public Object obj;
    /**
     * The NotificationApi instance captured at construction; invokeSuspend always re-enters this
     * same object.
     */
    public final NotificationApi this$0;
    public int label;

    public UpdateBulkNotificationsContinuation(NotificationApi notificationApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = notificationApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateBulkNotifications(null, null, this);
    }
}
