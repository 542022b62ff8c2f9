/*
 * Continuation for UserApi.getUserStats: invokeSuspend saves the result, flags label and calls
 * getUserStats again with itself as the fourth and last argument.
 */
package app.api2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ru.zenvavo.client.model.user.PointInfo;

public final class GetUserStatsContinuation extends ContinuationImpl {
    public Object obj;
    /**
     * A PointInfo value kept across the suspension for the resumed getUserStats call.
     */
    public PointInfo point;
    public final UserApi this$0;
    public int label;

    public GetUserStatsContinuation(UserApi userApi, ContinuationImpl $completion) {
        super($completion);
        this.this$0 = userApi;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.obj = $result;
        // the sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getUserStats(null, 0L, null, this);
    }
}
