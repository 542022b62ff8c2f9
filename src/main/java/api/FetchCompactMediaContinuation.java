/*
 * Resume handle for MediaApi.fetchCompactMedia: invokeSuspend records the awaited value in result,
 * flags the label as resumed and hands this object back to fetchCompactMedia.
 */
package api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.media.MediaApi;

import org.json.JSONException;

public final class FetchCompactMediaContinuation extends ContinuationImpl {
    public int resumeLabel;
    public Object result;
    public final MediaApi owner;

    public FetchCompactMediaContinuation(MediaApi mediaApi, ContinuationImpl continuation) {
        super(continuation);
        this.owner = mediaApi;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return owner.fetchCompactMedia(null, this);
    }
}
