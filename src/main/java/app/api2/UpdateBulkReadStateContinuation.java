/*
 * Holds the suspended state of NotificationApi.updateBulkReadState: each resume saves the result
 * to obj, flags label and calls updateBulkReadState again with itself as the fourth argument.
 */
package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;
import org.json.JSONException;

public final class UpdateBulkReadStateContinuation extends ContinuationImpl {
    public Object obj;
    public final NotificationApi this$0;
    /**
     * The resume point; for example, a label of 2 becomes 0x80000002 after the OR in
     * invokeSuspend.
     */
    public int label;

    public UpdateBulkReadStateContinuation(NotificationApi notificationApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = notificationApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateBulkReadState(null, null, null, this);
    }
}
