/*
 * Continuation for UserApi.saveContentFilters that saves each resume result in obj, flags label
 * and re-enters saveContentFilters with itself as the fourth argument.
 */
package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ApiException;
import org.json.JSONException;

public final class SaveContentFiltersContinuation extends ContinuationImpl {
    public Object obj;
    public final UserApi this$0;
    public int label;

    public SaveContentFiltersContinuation(UserApi userApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = userApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // The result is stored before the re-entry, so the resumed call finds it in obj.
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.saveContentFilters(null, 0L, null, this);
    }
}
