/*
 * Resume handle for MediaApi.rateMedia; the awaited outcome is recorded in result and rateMedia is
 * re-entered with this object, the sign bit marking the label as resumed.
 */
package api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.media.MediaApi;

import app.api.ApiException;

import org.json.JSONException;

public final class RateMediaContinuation extends ContinuationImpl {
    public int resumeLabel;
    public Object result;
    public final MediaApi owner;

    public RateMediaContinuation(MediaApi mediaApi, ContinuationImpl continuation) {
        super(continuation);
        this.owner = mediaApi;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return owner.rateMedia(0, 0L, null, null, this);
    }
}
