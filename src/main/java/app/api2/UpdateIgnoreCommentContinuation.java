package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;
import org.json.JSONException;

public final class UpdateIgnoreCommentContinuation extends ContinuationImpl {
    public Object obj;
    public final UserApi this$0;
    public int label;
    /**
     * service keeps a UserApi reference here so it survives the suspension.
     */
    public UserApi service;

    public UpdateIgnoreCommentContinuation(UserApi userApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = userApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        // This object is the last argument of updateIgnoreComment.
        return this.this$0.updateIgnoreComment(0L, null, null, this);
    }
}
