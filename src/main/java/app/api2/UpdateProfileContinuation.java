/*
 * Continuation for UserApi.updateProfile: invokeSuspend stores the resume result, flags label and
 * re-enters updateProfile with itself as the fifth and last argument.
 */
package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;
import org.json.JSONException;
import ru.zenvavo.client.data.model.image.AttachmentData;
import ru.zenvavo.client.model.user.LibUserExtended;

public final class UpdateProfileContinuation extends ContinuationImpl {
    public Object obj;
    /**
     * user and attachment carry a LibUserExtended and an AttachmentData across the suspension for
     * the resumed updateProfile call.
     */
    public LibUserExtended user;
    public AttachmentData attachment;
    public final UserApi this$0;
    public int label;

    public UpdateProfileContinuation(UserApi userApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = userApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateProfile(null, null, null, null, this);
    }
}
