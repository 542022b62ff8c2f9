/*
 * Carries the suspension state of MediaRemoteSource.setSubscription; savedFlag carries a boolean
 * local across suspension, and invokeSuspend stores the resumed value in result, sets label's sign
 * bit and re-enters setSubscription with itself.
 */
package app.api;

import app.api.ApiException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.json.JSONException;

public final class ResumableP extends ContinuationImpl {

    public final MediaRemoteSource source;

    public int label;

    public boolean savedFlag;

    public Object result;

    public ResumableP(MediaRemoteSource mediaRemoteSource, ContinuationImpl continuation) {
        super(continuation);
        this.source = mediaRemoteSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.setSubscription(0L, null, null, false, this);
    }
}
