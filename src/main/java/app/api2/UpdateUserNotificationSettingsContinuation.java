/*
 * Suspension state of NotificationApi.updateUserNotificationSettings: invokeSuspend saves the
 * result in obj, marks label and calls the method again with itself as the fourth argument.
 */
package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;
import org.json.JSONException;

public final class UpdateUserNotificationSettingsContinuation extends ContinuationImpl {
    public Object obj;
    public final NotificationApi this$0;
    public int label;

    public UpdateUserNotificationSettingsContinuation(NotificationApi notificationApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = notificationApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // The result is stored before the flag and the re-entry, so the resumed call finds it in
        // obj.
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateUserNotificationSettings(null, 0L, null, this);
    }
}
