package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;
import org.json.JSONException;

public final class UpdateFolderNotificationsContinuation extends ContinuationImpl {
    public Object obj;
    public final NotificationApi this$0;
    public int label;

    public UpdateFolderNotificationsContinuation(NotificationApi notificationApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = notificationApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        // Here this is the last argument, as in the other methods of this package;
        // updateFolderNotifications resumes from label using obj.
        return this.this$0.updateFolderNotifications(null, null, this);
    }
}
