package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;
import java.text.ParseException;
import org.json.JSONException;

public final class GetNotificationsContinuation extends ContinuationImpl {
    public Object obj;
    public final NotificationApi this$0;
    public int label;

    public GetNotificationsContinuation(NotificationApi notificationApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = notificationApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters getNotifications with this in the last of four parameters, so the call
        // resumes at label with obj as its result.
        return this.this$0.getNotifications(0, null, null, this);
    }
}
