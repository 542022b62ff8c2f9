/*
 * Resume handle for MediaApi.fetchSimilar: the awaited value goes into result, the label gets its
 * resumption flag, and fetchSimilar runs again with this object.
 */
package api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.media.MediaApi;

import app.api.ApiException;

import org.json.JSONException;

public final class FetchSimilarContinuation extends ContinuationImpl {
    public int resumeLabel;
    public Object result;
    public final MediaApi owner;

    public FetchSimilarContinuation(MediaApi mediaApi, ContinuationImpl continuation) {
        super(continuation);
        this.owner = mediaApi;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        // Only the continuation argument carries data; the rest are zero or null.
        return owner.fetchSimilar(null, 0L, null, 0L, null, null, this);
    }
}
