/*
 * Resume handle for MediaApi.fetchCovers: the awaited outcome is stored in result, the label gets
 * its sign bit, and fetchCovers is re-entered with this object.
 */
package api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.media.MediaApi;

import app.api.ApiException;

import org.json.JSONException;

public final class FetchCoversContinuation extends ContinuationImpl {
    public int resumeLabel;
    public Object result;
    public final MediaApi owner;

    public FetchCoversContinuation(MediaApi mediaApi, ContinuationImpl continuation) {
        super(continuation);
        this.owner = mediaApi;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeLabel |= Integer.MIN_VALUE;
        return owner.fetchCovers(null, null, null, this);
    }
}
